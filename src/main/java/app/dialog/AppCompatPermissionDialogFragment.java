/*
 * Shows a permission rationale in a non-cancelable AppCompat alert whose positive and negative
 * buttons both go to one PermissionDialogClickListener. onAttach gathers the callbacks, first from
 * the parent fragment and then from the context. onCreateDialog reads the text, theme and request
 * data from the arguments bundle and hands the callbacks to the listener. Attach therefore has to
 * run before the dialog is built, or the listener gets nulls.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * DialogFragment that uses {@link PermissionDialogClickListener} as it's Event Listener
 */
public class AppCompatPermissionDialogFragment extends AppCompatDialogFragment {
    public EasyPermissions.RationaleCallbacks rationaleListener;
    public EasyPermissions.PermissionCallbacks permissionListener;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Turning off cancel on the fragment and the builder means only a button press closes the
        // dialog, so one of the listener's branches always runs.
        setCancelable(false);

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }

        // requireArguments throws IllegalStateException when no arguments bundle was set, so a
        // missing bundle fails here rather than inside DialogArguments.
        DialogArguments dialogArgs = new DialogArguments(requireArguments());
        // The listener copies the current callback references, so any change to these fields after
        // this point does not reach it.
        PermissionDialogClickListener listener = new PermissionDialogClickListener(this, dialogArgs,
                permissionListener, rationaleListener);
        Context context = requireContext();

        // The theme key defaults to 0 when absent, which selects the builder's default theme; only
        // a positive resource id is passed on.
        AlertDialog.Builder builder = dialogArgs.theme > 0 ?
                new AlertDialog.Builder(context, dialogArgs.theme) :
                new AlertDialog.Builder(context);

        builder.setCancelable(false);
        builder.setPositiveButton(dialogArgs.positiveText, listener);
        builder.setNegativeButton(dialogArgs.negativeText, listener);
        builder.setMessage(dialogArgs.rationale);
        return builder.create();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        if (getParentFragment() != null) {
            if (getParentFragment() instanceof EasyPermissions.PermissionCallbacks) {
                permissionListener = (EasyPermissions.PermissionCallbacks) getParentFragment();
            }
            if (getParentFragment() instanceof EasyPermissions.RationaleCallbacks) {
                rationaleListener = (EasyPermissions.RationaleCallbacks) getParentFragment();
            }
        }

        // The context checks run after the parent-fragment checks, so when both implement an
        // interface the context's implementation is kept.
        if (context instanceof EasyPermissions.PermissionCallbacks) {
            permissionListener = (EasyPermissions.PermissionCallbacks) context;
        }
        if (context instanceof EasyPermissions.RationaleCallbacks) {
            rationaleListener = (EasyPermissions.RationaleCallbacks) context;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Both references are dropped here, unlike PermissionDialogFragment, which clears only the
        // permission one.
        permissionListener = null;
        rationaleListener = null;
    }
}
