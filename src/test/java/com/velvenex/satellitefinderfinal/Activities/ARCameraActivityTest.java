/*
 * Runs ARCameraActivity under Robolectric with fake accelerometer and magnetometer sensors, and
 * with a satellite chosen through PointOfInterest's static fields. The camera preview starts once
 * the fake surface holder's callbacks are told the surface exists, and the camera is released when
 * the activity pauses. From the sensor readings the overlay derives the camera's azimuth and
 * elevation. It then draws the satellite as a circle offset from the view centre by its angle from
 * the camera, at width/60 pixels per degree, with the satellite's name as text. With no satellite
 * chosen, it draws no circle and shows a hint string instead.
 */
package com.velvenex.satellitefinderfinal.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;


import com.satellitefinder.satellitecompass.director.cilometer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import data.PointOfInterest;

/** Drawing is checked on Robolectric's recording canvas. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ARCameraActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void previewShowsTheChosenSatelliteRightOfAndAboveTheCameraDirection() {
        // The chosen satellite lives in static fields that outlast one activity, so each test sets
        // or clears them before building the activity.
        PointOfInterest.satelliteName = "Astra 19.2°E";
        PointOfInterest.azimuth = 160;
        PointOfInterest.elevation = 30;
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);

        ActivityController<ARCameraActivity> controller = Robolectric.buildActivity(ARCameraActivity.class).setup();
        ARCameraActivity activity = controller.get();
        Camera camera = activity.camera;
        assertNotNull(camera);
        SurfaceHolder holder = shadowOf(activity.cameraView).getFakeSurfaceHolder();
        // Each callback registered on the fake holder is called by hand with surfaceCreated, and
        // the preview is checked only after that.
        for (SurfaceHolder.Callback callback : shadowOf(activity.cameraView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertTrue(shadowOf(camera).isPreviewing());

        // Held upright, the back camera looking level at azimuth 150: gravity along the device's Y
        // axis; the field (22 north, 40 down) seen in device axes.
        send(sensors, accelerometer, 0f, 9.81f, 0f);
        send(sensors, magnetometer, -11f, -40f, 19.05f);
        // Half a degree of slack allows for float rounding in the angles derived from the two
        // readings.
        assertEquals(150f, activity.overlayView.cameraAzimuth, 0.5f);
        assertEquals(0f, activity.overlayView.cameraElevation, 0.5f);

        Canvas canvas = new Canvas();
        activity.overlayView.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        int width = activity.overlayView.getWidth();
        int height = activity.overlayView.getHeight();
        // A 60-degree span across the width: with a 600-pixel width that is 10 px per degree. The
        // satellite at azimuth 160 lies 10 degrees right of the camera's 150, so the circle sits
        // 100 px right of centre.
        float pixelsPerDegree = width / 60f;
        assertTrue(width > 0);
        assertEquals(width / 2f + 10 * pixelsPerDegree, drawn.getDrawnCircle(0).centerX, 1f);
        // Elevation 30 against the camera's 0 is 30 degrees up, and canvas Y grows downward, so
        // the offset is subtracted from the centre.
        assertEquals(height / 2f - 30 * pixelsPerDegree, drawn.getDrawnCircle(0).centerY, 1f);
        // The satellite's name is the first text drawn.
        assertEquals("Astra 19.2°E", drawn.getDrawnTextEvent(0).text);

        // The camera is given back when the screen pauses.
        controller.pause();
        // Pausing alone is enough to release the camera, with no stop or destroy needed.
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void withoutAChosenSatelliteTheOverlayShowsTheHint() {
        PointOfInterest.satelliteName = null;
        ARCameraActivity activity = Robolectric.buildActivity(ARCameraActivity.class).setup().get();
        Canvas canvas = new Canvas();
        activity.overlayView.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // No paint was recorded for circles, so no satellite marker was drawn at all.
        assertEquals(0, drawn.getCirclePaintHistoryCount());
        // The hint is the first text drawn and comes from the ar_select_satellite string resource.
        assertEquals(context.getString(R.string.ar_select_satellite), drawn.getDrawnTextEvent(0).text);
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
