/*
 * Dialog button action that closes the dialog with dismiss(), so no cancel listener runs.
 */
package app.ui;

import android.content.DialogInterface;

/** Dismisses the dialog. */
public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
