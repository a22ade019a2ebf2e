/*
 * Lets any View close the AlertDialog given at construction, since the listener holds that dialog
 * and the view's click passes no dialog argument.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** Dismisses an alert dialog. */
public final class DialogDismissClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DialogDismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
