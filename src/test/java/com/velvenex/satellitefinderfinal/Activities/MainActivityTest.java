/*
 * Tests MainActivity's navigation drawer, location permission handling, back button and exit
 * dialog under Robolectric. Drawer items start MapActivity, SatelliteMapNewActivity, a share
 * intent and a store page, and the logout item opens the exit dialog. A denied location request
 * with code 1 shows a dialog that leads to the app's settings page. Back first closes an open
 * drawer and only shows the exit dialog on the next press. In the exit dialog a low rating thanks
 * the user and closes after a delay, while five stars open the store page and finish the activity.
 */
package com.velvenex.satellitefinderfinal.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;

import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;
import com.satellitefinder.satellitecompass.director.cilometer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void drawerItemsOpenTheirScreensAndPages() {
        // Location is granted up front, so the map item starts its screen at once instead of
        // asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Started as the launcher starts it: through the manifest's launcher entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ActivityInfo entry = null;
        // The manifest's launcher matches are searched for MainActivity, and its entry must be
        // exported so the launcher can start it.
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            if (info.activityInfo.name.equals(MainActivity.class.getName())) entry = info.activityInfo;
        }
        assertTrue(entry != null && entry.exported);
        // The activity is built from the same intent and component the launcher would use.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                launcher.setClassName(entry.packageName, entry.name)).setup().get();
        Menu menu = ((NavigationView) activity.findViewById(R.id.sat_navigation)).getMenu();

        // performIdentifierAction runs each item's handler directly. getNextStartedActivity takes
        // started intents off the queue in order, one per item.
        menu.performIdentifierAction(R.id.sate_map, 0);
        assertEquals(MapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu.performIdentifierAction(R.id.sate_comp, 0);
        assertEquals(SatelliteMapNewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu.performIdentifierAction(R.id.sate_share_app, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries a store page address for the app.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
        menu.performIdentifierAction(R.id.rate_us, 0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // The logout item does not finish the activity; it opens the exit dialog.
        menu.performIdentifierAction(R.id.sate_logout_nav, 0);
        assertTrue(activity.exitDialog.isShowing());
        // No closes the exit dialog.
        activity.exitNoView.performClick();
        assertFalse(activity.exitDialog.isShowing());
    }

    @Test
    public void locationRefusedForGoodOffersTheAppSettingsAndItsCancelCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) activity.findViewById(R.id.sat_navigation)).getMenu().performIdentifierAction(R.id.sate_map, 0);
        // Without a granted permission, the map item asks for it with request code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        // A denial delivered for code 1 makes the activity show the settings dialog.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // tvJoin opens this app's details page in the system settings, and cancle only closes the
        // dialog.
        dialog.findViewById(R.id.tvJoin).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        dialog.findViewById(R.id.cancle).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backClosesTheOpenDrawerBeforeAskingToExit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer is opened without animation so it is fully open at once.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));

        activity.onBackPressed();
        // The drawer slides shut frame by frame; the host draws no frames, so each one's step runs here.
        for (int i = 0; i < 60; i++) {
            // 60 steps of 16 ms give about one second of animation, enough for the drawer to
            // finish closing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.drawerLayout.computeScroll();
        }
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The first back only closes the drawer and leaves the exit dialog hidden.
        assertFalse(activity.exitDialog.isShowing());

        activity.onBackPressed();
        // With the drawer already shut, the next back opens the exit dialog.
        assertTrue(activity.exitDialog.isShowing());
    }

    @Test
    public void lowRatingsThankAndCloseTheDialogHighRatingsOpenTheStore() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.exitDialog.show();
        // Two stars show a thank-you toast and leave the dialog open for now.
        activity.star2Button.performClick();
        assertEquals("Thank You For Feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.exitDialog.isShowing());
        // The dialog closes after two seconds of looper time, and the activity keeps running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.exitDialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.exitDialog.show();
        // Five stars open this package's store page and finish the activity.
        activity.star5Button.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(activity.isFinishing());
    }
}
