/*
 * Drives SatelliteMapNewActivity under Robolectric through its location, compass, satellite
 * picker, settings-failure, saved-state and permission paths, and checks what each path leaves in
 * the activity's views and fields. Each test first sets up the shadow device (permission,
 * providers, sensors), then builds the activity with setup(), then idles the main looper so that
 * work posted during startup or by a click runs before the asserts. Helpers grant access, build
 * fixes, idle and click, and findText searches the window for a shown text such as a snackbar's.
 */
package com.velvenex.satellitefinderfinal.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.satellitefinder.satellitecompass.director.cilometer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.ui.LocationSettingsFailureHandler;
import compass.SatelliteBearing;

@RunWith(RobolectricTestRunner.class)
public class SatelliteMapNewActivityTest {

    private Application app;
    private LocationManager locationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        locationManager = (LocationManager) app.getSystemService(LocationManager.class);
        // These static coordinates and SatelliteFinderActivity.lastLocation outlive any one
        // activity, so they are cleared before each test and no test starts with a position left
        // by another.
        SatelliteMapNewActivity.currentLatitude = 0;
        SatelliteMapNewActivity.currentLongitude = 0;
        SatelliteFinderActivity.lastLocation = null;
    }

    /**
     * Grants fine location and enables GPS only; with GPS on, the activity's settings check
     * passes, while the settings-failure test turns both providers off to make it fail.
     */
    private void grantAndEnable() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Builds a GPS-provider fix at the given coordinates, stamped with the current wall-clock
     * time; accuracy and altitude stay unset.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Robolectric's main looper is paused, so location deliveries, map callbacks, results and
     * toasts posted to it only run when a test calls this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles after the click so that anything the click posted, such as a started activity or a
     * toast, exists before the caller asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void locationUpdatesMoveTheMapAndTheChosenSatelliteDrivesTheDial() {
        grantAndEnable();
        // Declaring the compass feature and registering an orientation sensor makes the activity
        // open on the compass layout; the next test leaves them out and gets the map.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        SensorManager sensors = (SensorManager) app.getSystemService(SensorManager.class);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        SatelliteMapNewActivity activity = Robolectric.buildActivity(SatelliteMapNewActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, activity.compassLayout.getVisibility());
        assertEquals(View.GONE, activity.mapLayout.getVisibility());

        // Settings check passed, so a provider fix reaches the callback and moves the camera.
        shadowOf(locationManager).simulateLocation(fix(40.4, -3.7));
        idle();
        assertEquals(new LatLng(40.4, -3.7), activity.googleMap.getCameraPosition().target);
        assertEquals(18f, activity.googleMap.getCameraPosition().zoom, 0f);

        // The picker lists the look angles from this screen's fix; its first row (Astra 19.2°E) is chosen.
        click(activity, R.id.SelectSatellite);
        // The picker is started for a result, so its recorded intent is kept and passed back to
        // receiveResult below.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectSatActivity.class.getName(), picker.getComponent().getClassName());
        // Robolectric only records the start, so the picker is built here from the same intent,
        // which carries this screen's fix.
        SelectSatActivity selector = Robolectric.buildActivity(SelectSatActivity.class, picker).setup().get();
        // A RecyclerView binds no rows until it is measured and laid out; a 1000 by 4000 layout
        // gives the first row room, so findViewHolderForAdapterPosition(0) returns a holder.
        selector.recyclerView.measure(0, 0);
        selector.recyclerView.layout(0, 0, 1000, 4000);
        View row = selector.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        // The expected row text is worked out with SatelliteBearing from the first satellite and
        // the fix 40.4, -3.7, then formatted with the azimuth as is and the elevation and sky
        // angle rounded to whole numbers.
        SatelliteBearing astra = new SatelliteBearing(selector.adapter.satellites.get(0), 40.4, -3.7);
        assertEquals(app.getString(R.string.sat_look_angles, astra.getAzimuth(), Math.round(astra.getElevation()),
                Math.round(astra.getSkyAngle())), ((TextView) row.findViewById(R.id.sat_angles)).getText().toString());
        row.performClick();
        // Delivers the picker's result code and data to the map activity, as the system would
        // after the picker finishes.
        shadowOf(activity).receiveResult(picker, shadowOf(selector).getResultCode(),
                shadowOf(selector).getResultIntent());
        idle();
        assertEquals("Astra 1KR/1L/1M/1N", activity.selectSatelliteText.getText().toString());
        // The azimuth field holds the bearing as a String, so the expected value is built by
        // string concatenation to match its exact form.
        assertEquals("" + astra.getAzimuth(), activity.azimuth);

        // A heading turns the dial and shows the satellite's indicator.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[]{30.4f, 0, 0}).build());
        assertEquals(-30f, activity.currentAzimuth, 0f);
        assertNotNull(activity.compassDial.getAnimation());
        assertEquals(View.VISIBLE, activity.greenIndicator.getVisibility());

        // The map button shows the map and hides the compass dot as INVISIBLE; the compass button
        // then brings the compass back and makes the map GONE.
        click(activity, R.id.SatMapBtn);
        assertEquals(View.VISIBLE, activity.mapLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.compassDot.getVisibility());
        click(activity, R.id.SatCompassBtn);
        assertEquals(View.VISIBLE, activity.compassLayout.getVisibility());
        assertEquals(View.GONE, activity.mapLayout.getVisibility());
    }

    @Test
    public void withoutCompassTheMapShowsAndTheCompassToggleToasts() {
        grantAndEnable();
        SatelliteMapNewActivity activity = Robolectric.buildActivity(SatelliteMapNewActivity.class).setup().get();
        idle();
        // No compass feature or orientation sensor was declared, so the activity opens on the map.
        assertEquals(View.VISIBLE, activity.mapLayout.getVisibility());
        click(activity, R.id.SatCompassBtn);
        assertEquals("No Sensor", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.compassLayout.getVisibility());
        // No position yet: the picker is not opened.
        click(activity, R.id.SelectSatellite);
        assertEquals("Location Fetching...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void settingsFailuresPromptOrStopTheUpdates() {
        // Providers off: the check fails with a resolvable status and the settings prompt is started.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With both providers off, the settings check fails with a resolvable status and the
        // activity starts the resolution prompt for a result.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        SatelliteMapNewActivity activity = Robolectric.buildActivity(SatelliteMapNewActivity.class).setup().get();
        idle();
        ShadowActivity.IntentSenderRequest prompt = shadowOf(activity).getLastIntentSenderRequest();
        assertNotNull(prompt);
        assertEquals(1, prompt.requestCode);
        // A pending prompt leaves updates requested.
        assertTrue(activity.requestingLocationUpdates);

        // A status the app cannot fix stops the updates with a toast.
        new LocationSettingsFailureHandler(activity).onFailure(new ApiException(new Status(8502, null, null)));
        assertFalse(activity.requestingLocationUpdates);
        assertEquals("Location settings are inadequate, and cannot be fixed here. Fix in Settings.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyBatchKeepsTheCameraAndSavedStateIsRestored() {
        grantAndEnable();
        ActivityController<SatelliteMapNewActivity> controller =
                Robolectric.buildActivity(SatelliteMapNewActivity.class).setup();
        idle();
        SatelliteMapNewActivity activity = controller.get();
        // Calling the callback directly skips the location manager, so no idle is needed before
        // reading the camera.
        activity.locationCallback.onLocationResult(LocationResult.create(Collections.singletonList(fix(51.5, -0.1))));
        LatLng target = activity.googleMap.getCameraPosition().target;
        assertEquals(new LatLng(51.5, -0.1), target);
        // An empty batch clears lastLocation but leaves the camera on the last fix.
        activity.locationCallback.onLocationResult(LocationResult.create(Collections.emptyList()));
        assertNull(activity.lastLocation);
        assertEquals(target, activity.googleMap.getCameraPosition().target);

        activity.locationCallback.onLocationResult(LocationResult.create(Collections.singletonList(fix(52.5, 13.4))));
        Bundle saved = new Bundle();
        // Pausing first matches the system's order before saving; the bundle then seeds a new
        // activity, which restores lastLocation, the static latitude and the camera target from
        // the 52.5, 13.4 fix.
        controller.pause().saveInstanceState(saved);
        SatelliteMapNewActivity restored = Robolectric.buildActivity(SatelliteMapNewActivity.class).setup(saved).get();
        idle();
        assertEquals(52.5, restored.lastLocation.getLatitude(), 0);
        assertEquals(52.5, SatelliteMapNewActivity.currentLatitude, 0);
        assertEquals(new LatLng(52.5, 13.4), restored.googleMap.getCameraPosition().target);
    }

    @Test
    public void deniedPermissionShowsSnackbarsWithTheirActions() {
        // The permission is not granted and a rationale is due, so startup shows the rationale
        // snackbar instead of requesting at once.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_FINE_LOCATION, true);
        SatelliteMapNewActivity activity = Robolectric.buildActivity(SatelliteMapNewActivity.class).setup().get();
        idle();
        // Refused before: the rationale snackbar's OK asks again.
        assertNotNull(findText(activity.getWindow().getDecorView(), app.getString(R.string.permission_rationale)));
        findText(activity.getWindow().getDecorView(), app.getString(android.R.string.ok)).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The OK action requests the permission with request code 34, the code the denial below is
        // delivered with.
        assertEquals(34, request.requestCode);

        // A denial on code 34 shows the explanation snackbar, whose settings action opens this
        // app's details page through a package URI.
        activity.onRequestPermissionsResult(34, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertNotNull(findText(activity.getWindow().getDecorView(),
                app.getString(R.string.permission_denied_explanation)));
        findText(activity.getWindow().getDecorView(), app.getString(R.string.settings)).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());
    }

    /**
     * Depth-first search for a shown TextView whose text matches ignoring case; children are
     * visited last to first, so the topmost match, such as a snackbar's, is returned first, and
     * null comes back if none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())
                && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
