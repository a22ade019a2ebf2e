/*
 * Handles both buttons of the rationale dialog. The constructor picks the host: the AppCompat
 * variant uses the parent fragment if there is one and otherwise the activity, while the platform
 * variant always uses the activity. A positive click first reports the rationale as accepted and
 * then requests the permissions directly through PermissionHelper. Any other button reports the
 * rationale as denied and then reports every requested permission as denied.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * This class handles all button events that the user interacts with in the permission dialog.
 */
public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public DialogArguments args;
    /**
     * Only a Fragment or an Activity is accepted at click time; anything else, including a null
     * activity, ends in the RuntimeException in the positive branch.
     */
    public Object host;
    public EasyPermissions.PermissionCallbacks permissionCallbacks;
    public EasyPermissions.RationaleCallbacks rationaleCallbacks;
    public PermissionDialogClickListener(AppCompatPermissionDialogFragment fragment, DialogArguments dialogArgs, EasyPermissions.PermissionCallbacks permissionListener, EasyPermissions.RationaleCallbacks rationaleListener) {
        // The parent fragment is the host; without one, the activity holding the fragment is.
        Object parent = fragment.getParentFragment();
        if (parent == null) {
            parent = fragment.getActivity();
        }
        host = parent;

        args = dialogArgs;
        permissionCallbacks = permissionListener;
        rationaleCallbacks = rationaleListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogArguments args = this.args;
        int requestCode = args.requestCode;
        // Any value other than BUTTON_POSITIVE, for example BUTTON_NEGATIVE (-2), takes the denial
        // branch.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String[] permissions = args.permissions;
            // rationaleCallbacks is the one notified of a positive click, and permissionCallbacks
            // receives the decline.
            if (rationaleCallbacks != null) {
                rationaleCallbacks.onRationaleAccepted(requestCode);
            }

            if (host instanceof Fragment) {
                Fragment fragment = (Fragment) this.host;
                // A fragment whose getHost is null is detached, so the request is refused with an
                // exception before PermissionHelper is called.
                if (fragment.getHost() == null)
                    throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");

                PermissionHelper.newInstance(fragment).directRequestPermissions(requestCode, permissions);
            } else if (host instanceof Activity) {
                // Activity hosts request through PermissionHelper with the same request code
                // and permissions.
                PermissionHelper.newInstance((Activity) host).directRequestPermissions(requestCode, permissions);
            } else {
                throw new RuntimeException("Host must be an Activity or Fragment!");
            }
        } else {
            if (rationaleCallbacks != null) {
                rationaleCallbacks.onRationaleDenied(requestCode);
            }
            if (permissionCallbacks != null) {
                requestCode = this.args.requestCode;

                // The whole requested array is reported as denied; two requested permissions give
                // a two-element list under the same request code.
                List<String> deniedList = Arrays.asList(this.args.permissions);
                permissionCallbacks.onPermissionsDenied(requestCode, deniedList);
            }
        }
    }

    /**
     * The platform fragment never consults a parent fragment, so its host is always whatever
     * getActivity returns.
     */
    public PermissionDialogClickListener(PermissionDialogFragment fragment, DialogArguments dialogArgs, EasyPermissions.PermissionCallbacks permissionListener, EasyPermissions.RationaleCallbacks rationaleListener) {
        host = fragment.getActivity();
        args = dialogArgs;
        permissionCallbacks = permissionListener;
        rationaleCallbacks = rationaleListener;
    }
}
