package dialog;

import android.app.Dialog;

/** Holds a built dialog and closes it; its buttons report to a {@link LocationDialogListener}. */
public class LocationDialogController {

    /** Called when a dialog button is clicked. */
    public interface LocationDialogListener {
        void onLocationDialogAction();
    }

    public Dialog dialog;

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
