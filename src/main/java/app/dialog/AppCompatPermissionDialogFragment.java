package app.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.b_2;

import compat.CompatDialogFragment;

/**
 * DialogFragment that uses {@link PermissionDialogClickListener} as it's Event Listener
 */
public class AppCompatPermissionDialogFragment extends CompatDialogFragment {
    public DialogCallbacks.NegativeListener negativeListener;
    public DialogCallbacks.PositiveListener positiveListener;

    @Override
    public final Dialog b0() {
        Z = false;

        Dialog dialog = e0;
        if (dialog != null) {
            dialog.setCancelable(false);
        }

        DialogArguments dialogArgs = new DialogArguments(h);
        // Both buttons share this one listener, which branches on which button was pressed.
        PermissionDialogClickListener listener = new PermissionDialogClickListener(this, dialogArgs,
                positiveListener, negativeListener);
        Context context = m();

        // A theme of 0 or below falls back to the builder's default theme.
        b_2.a_2 builder = dialogArgs.theme > 0 ?
                new b_2.a_2(context, dialogArgs.theme) :
                new b_2.a_2(context);

        builder.b();
        builder.e(dialogArgs.positiveText, listener);
        builder.d(dialogArgs.negativeText, listener);
        builder.a.g = dialogArgs.rationale;
        return builder.a();
    }

    @Override
    public final void x(Context context) {
        super.x(context);

        // Parent callbacks are assigned first, then the context's, so a context implementing an
        // interface takes precedence.
        if (w != null) {
            if (w instanceof DialogCallbacks.PositiveListener) {
                positiveListener = (DialogCallbacks.PositiveListener) w;
            }
            if (w instanceof DialogCallbacks.NegativeListener) {
                negativeListener = (DialogCallbacks.NegativeListener) w;
            }
        }

        if (context instanceof DialogCallbacks.PositiveListener) {
            positiveListener = (DialogCallbacks.PositiveListener) context;
        }
        if (context instanceof DialogCallbacks.NegativeListener) {
            negativeListener = (DialogCallbacks.NegativeListener) context;
        }
    }

    @Override
    public final void C() {
        super.C();
        // Both references are dropped here, unlike PermissionDialogFragment, which clears only the
        // positive one.
        positiveListener = null;
        negativeListener = null;
    }
}
