/*
 * A platform DialogFragment version of the same rationale flow. It builds a non-cancelable
 * android.app.AlertDialog on the activity, with both buttons sent to a
 * PermissionDialogClickListener. Callbacks come from the parent fragment first and then from the
 * context, which takes precedence. stateSaved becomes true once instance state has been saved.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * A {@link DialogFragment} that shows the permission rationale in an {@link AlertDialog}.
 */
public final class PermissionDialogFragment extends DialogFragment {
    public boolean stateSaved = false;
    public EasyPermissions.PermissionCallbacks permissionListener;
    public EasyPermissions.RationaleCallbacks rationaleListener;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);

        DialogArguments dialogArgs = new DialogArguments(getArguments());
        // Passing this fragment selects the listener constructor whose host is always the
        // activity.
        PermissionDialogClickListener listener = new PermissionDialogClickListener(this, dialogArgs,
                permissionListener, rationaleListener);

        Activity activity = getActivity();
        // A theme of 0, which is also the default for a missing key, keeps the activity's default
        // dialog theme.
        AlertDialog.Builder builder = dialogArgs.theme > 0 ?
                new AlertDialog.Builder(activity, dialogArgs.theme) :
                new AlertDialog.Builder(activity);
        return builder
                .setCancelable(false)
                .setPositiveButton(dialogArgs.positiveText, listener)
                .setNegativeButton(dialogArgs.negativeText, listener)
                .setMessage(dialogArgs.rationale)
                .create();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // The parent fragment is checked first, so a context that implements the same interface
        // overwrites the parent's reference.
        if (getParentFragment() != null) {
            if (getParentFragment() instanceof EasyPermissions.PermissionCallbacks) {
                permissionListener = (EasyPermissions.PermissionCallbacks) getParentFragment();
            }
            if (getParentFragment() instanceof EasyPermissions.RationaleCallbacks) {
                rationaleListener = (EasyPermissions.RationaleCallbacks) getParentFragment();
            }
        }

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
        // Only permissionListener is dropped on detach; rationaleListener keeps its reference.
        permissionListener = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The flag is set before the superclass saves state, so it is already true while that save
        // runs.
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }
}
