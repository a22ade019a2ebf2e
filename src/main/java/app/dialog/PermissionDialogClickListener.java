package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.n_2;
import androidx.fragment.app.q_2;
import androidx.fragment.app.v_2;
import androidx.fragment.app.y_2;

import java.util.Arrays;
import java.util.List;

import permissions.PermissionRequester;

/**
 * This class handles all button events that the user interacts with in the permission dialog.
 */
public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public DialogArguments args;
    public Object host;
    public DialogCallbacks.PositiveListener positiveCallback;
    public DialogCallbacks.NegativeListener negativeCallback;
    /**
     * The host chosen here decides which permission path a positive click takes in onClick.
     */
    public PermissionDialogClickListener(AppCompatPermissionDialogFragment fragment, DialogArguments args1, DialogCallbacks.PositiveListener callback, DialogCallbacks.NegativeListener negativeListener) {
        // The parent fragment is the host; without one, the activity holding the fragment is.
        Object parent = fragment.w;
        if (parent == null) {
            v_2 fragmentHost = fragment.u_2;
            // If neither a parent fragment nor a host exists, host stays null and a positive click
            // throws the RuntimeException below.
            parent = fragmentHost == null ? null : (q_2) fragmentHost.b;
        }
        host = parent;

        args = args1;
        positiveCallback = callback;
        negativeCallback = negativeListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogArguments args = this.args;
        int requestCode = args.requestCode;
        // Any button other than BUTTON_POSITIVE, including neutral, is treated as a decline.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String[] permissions = args.permissions;
            // negativeCallback is the one notified of a positive click, and positiveCallback
            // receives the decline.
            if (negativeCallback != null) {
                negativeCallback.onPositiveClicked();
            }

            if (host instanceof n_2) {
                n_2 fragment = (n_2) this.host;
                if (fragment.u_2 == null)
                    throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");

                y_2 fragmentManager = fragment.o();
                if (fragmentManager.v != null) {
                    y_2.k_2 request = new y_2.k_2(fragment.g, requestCode);
                    fragmentManager.w.addLast(request);
                    fragmentManager.v.m(permissions);
                } else {
                    fragmentManager.n.getClass();
                }
            } else if (host instanceof Activity) {
                // Activity hosts request through PermissionRequester with the same request code
                // and permissions.
                PermissionRequester.forActivity((Activity) host).requestPermissions(requestCode, permissions);
            } else {
                throw new RuntimeException("Host must be an Activity or Fragment!");
            }
        } else {
            if (negativeCallback != null) {
                negativeCallback.onNegativeClicked();
            }
            if (positiveCallback != null) {
                requestCode = this.args.requestCode;

                List<String> deniedList = Arrays.asList(this.args.permissions);
                positiveCallback.onPermissionsDeclined();
            }
        }
    }

    /**
     * Here host is always the fragment's activity and never a parent fragment. If the fragment is
     * detached, getActivity gives null and a positive click throws.
     */
    public PermissionDialogClickListener(PermissionDialogFragment fragment, DialogArguments args1, DialogCallbacks.PositiveListener callback, DialogCallbacks.NegativeListener negativeListener) {
        host = fragment.getActivity();
        args = args1;
        positiveCallback = callback;
        negativeCallback = negativeListener;
    }
}
