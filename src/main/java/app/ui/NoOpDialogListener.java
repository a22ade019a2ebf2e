package app.ui;

import android.content.DialogInterface;

/** No-op OK listener for the missing-sensor alert. */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing to do here: an alert closes itself after a button click, so this listener only
        // fills the button slot.
    }
}
