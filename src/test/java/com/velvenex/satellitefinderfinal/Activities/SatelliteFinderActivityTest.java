/*
 * Covers the home screen: its buttons, panels and navigation drawer, the GPS-off and
 * permission-refused dialogs, the AR panel's permission and GPS gates, location updates and the
 * exit prompt. Each test first sets which location providers are on, then builds the activity
 * through home(), which idles the main looper so work posted during start-up, such as the
 * enable-GPS dialog, has run. started() takes the next launched intent from the shadow's queue,
 * reporting the class for explicit intents and the action for the rest, so repeated calls walk the
 * launches in order.
 */
package com.velvenex.satellitefinderfinal.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import org.robolectric.RuntimeEnvironment;

import com.satellitefinder.satellitecompass.director.cilometer.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SatelliteFinderActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Static fix shared with other screens; cleared so a fix from another test cannot leak in.
        SatelliteFinderActivity.lastLocation = null;
    }

    private void providers(boolean gps, boolean network) {
        // Whether the enable-GPS dialog appears during home() depends on these switches, so they
        // are set before building.
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
    }

    private SatelliteFinderActivity home() {
        SatelliteFinderActivity activity = Robolectric.buildActivity(SatelliteFinderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started(ShadowActivity shadow) {
        Intent next = shadow.getNextStartedActivity();
        // Explicit intents carry a component; implicit ones such as settings pages are told apart
        // by action.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void buttonsPanelsAndDrawerOpenTheirScreens() {
        providers(true, true);
        SatelliteFinderActivity activity = home();
        ShadowActivity shadow = shadowOf(activity);
        // Both providers are on, so no GPS dialog opens at start.
        assertNull(ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.SatelliteFinderBTN).performClick();
        assertEquals(SatelliteActivity.class.getName(), started(shadow));
        int[] ids = {R.id.home_accelerometer, R.id.home_accelerometer2, R.id.home_bubble_level,
                R.id.home_bubble_level2, R.id.home_compass, R.id.home_share_location, R.id.home_frequency_lists,
                R.id.home_settings};
        // Names are matched as suffixes after a dot; the frequency screen sits in another package,
        // so its entry carries that package.
        String[] screens = {"ACmeterActivity", "ACmeterActivity", "BubbleActivity", "BubbleActivity",
                "CompassActivity", "ShareLocationActivity", "data2.activities.FrequencyPagerActivity",
                "SettingActivity"};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            assertTrue(started(shadow).endsWith("." + screens[i]));
        }

        // The compass panel needs a compass; without one it explains instead.
        activity.findViewById(R.id.relativeLayout4).performClick();
        // No compass feature is declared yet, so nothing starts and a dialog explains instead.
        assertNull(shadow.getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Declares the feature the panel checks for; the same click now starts the compass screen.
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.sensor.compass", true);
        activity.findViewById(R.id.relativeLayout4).performClick();
        assertTrue(started(shadow).endsWith(".CompassActivity"));

        activity.findViewById(R.id.imageView10).performClick();
        // The drawer slides while it is drawn; once settled it is open.
        Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Four steps of 300 ms of looper time, 1.2 s in all, each followed by drawing the whole
        // window onto a 480×800 bitmap.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            activity.getWindow().getDecorView().draw(new Canvas(frame));
        }
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The first menu item shares the app as ACTION_SEND text and toasts the menu label.
        activity.navigationView.getMenu().performIdentifierAction(R.id.first, 0);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Share App"));
        assertEquals(app.getString(R.string.nav_share), ShadowToast.getTextOfLatestToast());

        // Without an app for market: links the store item opens the store's web page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        // Registers a browser activity for the https store page only, so the market-scheme intent
        // stays unresolved.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checking on, Robolectric throws when an intent has no resolving activity,
        // which sends the store item down its web path.
        shadowOf(app).checkActivities(true);
        activity.navigationView.getMenu().performIdentifierAction(R.id.second, 0);
        assertEquals(web.getData(), shadow.getNextStartedActivity().getData());
    }

    @Test
    public void gpsOffDialogOpensLocationSettingsOrCloses() {
        // Both providers off: the activity shows its enable-GPS dialog on start.
        providers(false, false);
        home();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button only closes the dialog.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());

        // A fresh activity shows the dialog again, and its positive button opens the system
        // location settings.
        SatelliteFinderActivity activity = home();
        press(((AlertDialog) ShadowDialog.getLatestDialog()), DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", started(shadowOf(activity)));
    }

    @Test
    public void arPanelAsksForPermissionThenForGpsThenOpensTheCamera() {
        // GPS off but network on: the network provider alone does not pass the panel's GPS check.
        providers(false, true);
        SatelliteFinderActivity activity = home();
        ShadowActivity shadow = shadowOf(activity);
        View arPanel = activity.findViewById(R.id.relativeLayout1);

        arPanel.performClick();
        assertEquals(1, shadow.getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity with this action, which
        // started() reads.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(shadow));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        arPanel.performClick();
        // With the permission granted but GPS still off, the panel shows the app's own location
        // dialog, reached through activity.locationDialog.
        Dialog enableGps = activity.locationDialog.dialog;
        assertTrue(enableGps.isShowing());
        enableGps.findViewById(R.id.dialog_negative).performClick();
        assertFalse(enableGps.isShowing());
        // Declining starts nothing; the dialog field is read again after the next click.
        assertNull(shadow.getNextStartedActivity());

        arPanel.performClick();
        enableGps = activity.locationDialog.dialog;
        enableGps.findViewById(R.id.dialog_positive).performClick();
        assertFalse(enableGps.isShowing());
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", started(shadow));

        providers(true, true);
        arPanel.performClick();
        // Once GPS is on, the panel passes both checks and opens the camera screen.
        assertTrue(started(shadow).endsWith(".ARCameraActivity"));
    }

    @Test
    public void locationRefusedForGoodOffersTheAppSettingsPageAndCancelClosesIt() {
        providers(true, true);
        SatelliteFinderActivity activity = home();
        // −1 is PERMISSION_DENIED; the activity answers with a dialog leading to the app's
        // settings page.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvJoin).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The data URI names this package, so the settings page opens on this app.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        dialog.findViewById(R.id.cancle).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fusedUpdatesKeepTheLastLocationAndBackAsksBeforeLeaving() {
        providers(true, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SatelliteFinderActivity activity = home();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.1);
        fix.setTime(System.currentTimeMillis());
        // The update goes through the shadow LocationManager; idling delivers it to the activity,
        // which stores it in the static lastLocation.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(51.5, SatelliteFinderActivity.lastLocation.getLatitude(), 0);

        // Back opens a confirm dialog instead of leaving: negative stays, positive finishes.
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        press(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        press(((AlertDialog) ShadowDialog.getLatestDialog()), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
