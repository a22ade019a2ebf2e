/*
 * Dialog button action that closes the dialog through cancel(), which also runs any cancel
 * listener.
 */
package app.ui;

import android.content.DialogInterface;

/** Cancels the dialog. */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
