package dialogparts;

import dialog.LocationDialogController;

/** A location dialog button: its label and the listener its click calls. */
public final class DialogButton {
    public final String title;
    public final LocationDialogController.LocationDialogListener listener;

    public DialogButton(String title, LocationDialogController.LocationDialogListener listener) {
        this.title = title;
        this.listener = listener;
    }
}
