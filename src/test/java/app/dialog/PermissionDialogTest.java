/*
 * Robolectric tests for the EasyPermissions rationale dialogs, in their AppCompat and framework
 * DialogFragment forms. Each dialog is configured only through the bundle built by arguments(). It
 * reports to a host that implements the callbacks: an activity, or a parent fragment when it is
 * shown from that fragment's child manager. The positive button must report the rationale as
 * accepted and then request the permissions from the activity with the same request code. The
 * negative button must report the rationale as denied and then report the permissions as denied,
 * with the requested list. The host classes record each callback as a string, so both content and
 * order can be compared.
 */
package app.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogTest {
    /**
     * A single permission; the denied callback prints the list as [android.permission.CAMERA].
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA};

    /** A host that records what the dialog reports. */
    public static class HostActivity extends AppCompatActivity
            implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
        final List<String> calls = new ArrayList<>();

        /**
         * Each callback logs its kind and request code, so the tests can assert which callbacks
         * fired and in what order.
         */
        @Override public void onPermissionsGranted(int requestCode, List<String> perms) { calls.add("granted " + requestCode); }
        @Override public void onPermissionsDenied(int requestCode, List<String> perms) { calls.add("denied " + requestCode + " " + perms); }
        @Override public void onRationaleAccepted(int requestCode) { calls.add("accepted " + requestCode); }
        @Override public void onRationaleDenied(int requestCode) { calls.add("rationaleDenied " + requestCode); }
    }

    /**
     * The same recorder on a framework Activity, because the framework DialogFragment lives in the
     * framework fragment manager.
     */
    public static class FrameworkHostActivity extends Activity
            implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
        final List<String> calls = new ArrayList<>();

        @Override public void onPermissionsGranted(int requestCode, List<String> perms) { calls.add("granted " + requestCode); }
        @Override public void onPermissionsDenied(int requestCode, List<String> perms) { calls.add("denied " + requestCode + " " + perms); }
        @Override public void onRationaleAccepted(int requestCode) { calls.add("accepted " + requestCode); }
        @Override public void onRationaleDenied(int requestCode) { calls.add("rationaleDenied " + requestCode); }
    }

    /**
     * These keys are the ones the dialog fragments read. requestCode 7 comes back in every
     * callback and in the recorded permission request.
     */
    private static Bundle arguments() {
        Bundle args = new Bundle();
        args.putString("positiveButton", "Allow");
        args.putString("negativeButton", "Not now");
        args.putString("rationaleMsg", "The compass needs the camera");
        args.putInt("theme", 0);
        args.putInt("requestCode", 7);
        args.putStringArray("permissions", PERMISSIONS);
        return args;
    }

    private static AlertDialog showAppCompat(androidx.fragment.app.FragmentManager manager) {
        AppCompatPermissionDialogFragment fragment = new AppCompatPermissionDialogFragment();
        fragment.setArguments(arguments());
        // show commits later, so the main looper is idled before getDialog returns the created
        // AlertDialog.
        fragment.show(manager, "rationale");
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) fragment.getDialog();
    }

    /** The dialog's buttons hand the click on through the main looper. */
    private static void click(android.view.View button) {
        button.performClick();
        // The click's work is posted to the main looper, so the callbacks run only once it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appCompatDialogRequestsThroughActivityOrReportsDecline() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        AlertDialog dialog = showAppCompat(activity.getSupportFragmentManager());
        // android.R.id.message is the AlertDialog's own message view, which holds rationaleMsg.
        assertEquals("The compass needs the camera",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Allow", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Arrays.asList("accepted 7"), activity.calls);
        // Robolectric's shadow records the last requestPermissions call; the code 7 and the array
        // both come from the arguments.
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // The log is cleared, and a new dialog is shown for the negative case.
        activity.calls.clear();
        click(showAppCompat(activity.getSupportFragmentManager()).getButton(DialogInterface.BUTTON_NEGATIVE));
        // Declining gives two callbacks: rationale denied first, then permissions denied with the
        // full list.
        assertEquals(Arrays.asList("rationaleDenied 7", "denied 7 [android.permission.CAMERA]"), activity.calls);
    }

    /** A parent fragment hosting the dialog receives its callbacks and makes the request. */
    public static class ParentFragment extends Fragment implements EasyPermissions.RationaleCallbacks {
        final List<String> calls = new ArrayList<>();

        @Override public void onRationaleAccepted(int requestCode) { calls.add("accepted " + requestCode); }
        @Override public void onRationaleDenied(int requestCode) { calls.add("rationaleDenied " + requestCode); }
    }

    @Test
    public void parentFragmentIsTheHost() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ParentFragment parent = new ParentFragment();
        // commitNow attaches the parent at once, so its child fragment manager can be used right
        // away.
        activity.getSupportFragmentManager().beginTransaction().add(parent, "parent").commitNow();

        // The parent fragment gets the rationale callback, while the permission request still
        // lands on the activity, as its shadow shows.
        click(showAppCompat(parent.getChildFragmentManager()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Arrays.asList("accepted 7"), parent.calls);
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void frameworkDialogRequestsThroughActivityOrReportsDecline() {
        FrameworkHostActivity activity = Robolectric.buildActivity(FrameworkHostActivity.class).setup().get();
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        fragment.setArguments(arguments());
        fragment.show(activity.getFragmentManager(), "rationale");
        // The framework manager also commits later; executePendingTransactions creates the dialog
        // now.
        activity.getFragmentManager().executePendingTransactions();
        android.app.AlertDialog dialog = (android.app.AlertDialog) fragment.getDialog();

        // This runs in the reverse order of the AppCompat test: negative first, then positive on
        // the same dialog object.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(Arrays.asList("rationaleDenied 7", "denied 7 [android.permission.CAMERA]"), activity.calls);

        activity.calls.clear();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Arrays.asList("accepted 7"), activity.calls);
        // The request code from the arguments reaches the framework activity's request as well.
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
