/*
 * Tests SplashActivity's go button, which asks for fine location and camera at once with request
 * code 123, opens SatelliteFinderActivity and finishes once both are granted, and shows a
 * rationale dialog instead of asking when one is due. The grant is delivered by calling
 * onRequestPermissionsResult after granting in the shadow application, because the check that runs
 * again reads the granted state.
 */
package com.velvenex.satellitefinderfinal.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.satellitefinder.satellitecompass.director.cilometer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The order must match the activity's request, since assertArrayEquals compares element by
     * element.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};

    @Test
    public void goAsksForThePermissionsAndOpensTheHomeOnceGranted() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);

        splash.findViewById(R.id.splash_go).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // Robolectric records the system permission request as a started activity with this
        // action; nothing else is started before the grant.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());

        // The grant arrives later; @AfterPermissionGranted runs the check again.
        Application app = RuntimeEnvironment.getApplication();
        // Granting in the shadow application first makes the check that runs again see both
        // permissions; 0 in the results is PackageManager.PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(PERMISSIONS);
        splash.onRequestPermissionsResult(123, PERMISSIONS, new int[]{0, 0});
        Intent home = shadow.getNextStartedActivity();
        assertEquals(SatelliteFinderActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aRefusedPermissionWithRationaleDueShowsTheRationaleDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With a rationale due for the camera, the tap shows the rationale dialog fragment, makes
        // no permission request and leaves the splash open.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);

        splash.findViewById(R.id.splash_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment rationale = splash.getSupportFragmentManager().findFragmentByTag("RationaleDialogFragmentCompat");
        assertTrue(rationale != null && rationale.isAdded());
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertFalse(splash.isFinishing());
    }
}
