/*
 * Closes MainActivity's exit dialog when run. The null and isShowing checks make it harmless to
 * run before the dialog exists or after it has closed.
 */
package app.ui;

import android.app.Dialog;

import com.velvenex.satellitefinderfinal.Activities.MainActivity;

/** Dismisses the exit dialog if it is showing. */
public final class DismissDialogRunnable implements Runnable {

    public final MainActivity activity;

    public DismissDialogRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Dialog dialog = activity.exitDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.exitDialog.dismiss();
        }
    }
}
