/*
 * Runs CompassActivity under Robolectric in two setups. In the first, the device has a compass
 * feature, fake accelerometer and magnetometer sensors and a network fix: the heading from the
 * sensors sets the direction label and leaves a rotation animation on the dial, and the delayed
 * location read fills in latitude and longitude. In the second, there is no compass feature, no
 * sensors and no enabled provider: the activity first shows an unsupported-device alert, then,
 * once the location read runs, a second dialog whose positive button opens the system location
 * settings. Both tests poll until the activity's gps field is set, because the location read
 * happens only after a delay.
 */
package com.velvenex.satellitefinderfinal.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same system LocationManager is seen by the activity, so the provider states and the last
     * known fix set through its shadow decide what the screen shows.
     */
    private final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

    @Test
    public void headingTurnsTheDialAndTheFixShowsItsCoordinates() throws Exception {
        // With the compass feature declared and both sensors present, no dialog opens at start, as
        // the first assertion after setup checks.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());

        // Lying flat with its top to the east: magnetic north lies along the device's -X axis.
        send(sensors, accelerometer, 0f, 0f, 9.81f);
        send(sensors, magnetometer, -22f, 0f, -40f);
        // Main-looper work is run before the label and dial are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The label gives whole degrees followed by the compass point, here 90 and E.
        assertEquals("90° E", activity.sotwLabel.getText().toString());
        assertEquals(90f, activity.azimuth, 0.5f);
        // An animation left on the dial shows the heading change rotated it.
        assertNotNull(activity.dialImage.getAnimation());

        waitForLocationService(activity);
        // The network fix's 48.85 and 2.35 appear after the Lati: and Longi: prefixes.
        assertEquals("Lati: 48.85", activity.latitudeView.getText().toString());
        assertEquals("Longi: 2.35", activity.longitudeView.getText().toString());
    }

    @Test
    public void withoutCompassAndLocationItWarnsAndOffersTheLocationSettings() throws Exception {
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();
        // The latest dialog right after setup is the unsupported-device alert; its positive button
        // closes it.
        AlertDialog unsupported = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(unsupported.isShowing());
        TextView title = unsupported.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Unsupported Device!", title.getText().toString());
        unsupported.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(unsupported.isShowing());

        waitForLocationService(activity);
        AlertDialog gpsDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The location read opens a different dialog, so the latest dialog is no longer the alert.
        assertNotSame(unsupported, gpsDialog);
        assertTrue(gpsDialog.isShowing());
        // With both providers off there is no fix, so the latitude text stays empty.
        assertEquals("", activity.latitudeView.getText().toString());
        gpsDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button of the second dialog opens the system location settings screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** The screen reads the location service on the main thread two seconds after it starts. */
    private static void waitForLocationService(CompassActivity activity) throws InterruptedException {
        // Real time passes between idles, so work that falls due after the two-second delay gets
        // run. The loop stops as soon as gps is set or after ten seconds, and the assertion fails
        // if gps was never set.
        long end = System.currentTimeMillis() + 10000;
        while (activity.gps == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.gps);
    }

    /**
     * Builds one event with the values in X, Y, Z order and delivers it to the listeners
     * registered for that sensor.
     */
    private static void send(ShadowSensorManager manager, Sensor sensor, float x, float y, float z) {
        manager.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {x, y, z}).build());
    }
}
