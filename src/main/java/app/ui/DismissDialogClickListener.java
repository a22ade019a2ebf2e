package app.ui;

import android.content.DialogInterface;

import com.velvenex.satellitefinderfinal.Activities.CompassActivity;

/** Dismisses the dialog. */
public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface d, int w) {
        int flag = CompassActivity.DEFAULT_INDEX;
        // dismiss() works on any DialogInterface, so any dialog button can use this listener.
        d.dismiss();
    }
}
