/*
 * Drives MapActivity under Robolectric with a stubbed GPS fix at 12.6, 77.5 and checks the
 * location path with and without the fine-location permission. setUp clears the static
 * MapActivity.currentLocation and seeds the shadow LocationManager, so each test starts from the
 * same last known fix. Each test then builds the activity and idles the main looper, so work
 * posted during start-up has run before the asserts.
 */
package com.velvenex.satellitefinderfinal.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    /**
     * Wording of the toast expected last, after the toast that reports the fix.
     */
    private static final String MAP_LOADED = "Please wait Map is Not ready now";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The field is static, so without this a fix from an earlier test would carry into the
        // next one.
        MapActivity.currentLocation = null;
        LocationManager locationManager = (LocationManager) app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.6);
        fix.setLongitude(77.5);
        fix.setTime(System.currentTimeMillis());
        // Served as the GPS provider's last known location when the activity asks for one.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void withPermissionTheFixIsShownAndTheMapLoads() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getActionBar().isShowing());
        assertEquals(12.6, MapActivity.currentLocation.getLatitude(), 0);
        // The toast shows latitude rounded to whole degrees and longitude as is: 12.6 becomes 13,
        // while 77.5 stays 77.5.
        assertTrue(ShadowToast.showedToast("13/77.5"));
        assertEquals(MAP_LOADED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionItAsksAndRetriesOnGrant() {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the permission the activity requests it with request code 1 and shows no toast
        // until it gets an answer.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(0, ShadowToast.shownToastCount());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Feeds the grant back by hand with the same request code 1, as the system would; the
        // activity then reads the fix and toasts as in the first test.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("13/77.5"));
        assertEquals(MAP_LOADED, ShadowToast.getTextOfLatestToast());
    }
}
