/*
 * Tests the spirit level. Accelerometer events feed BubbleActivity's LevelView, drawing a frame
 * updates the X and Y degree labels, and the calibrate dialog stores the current reading as a
 * zero. That stored zero outlives the activity, so fresh activities built later in the same test
 * read it back. After it is set, the same tilt reads 0.0° on both axes, and after a reset both
 * tare values return to 0.
 */
package com.velvenex.satellitefinderfinal.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;


import com.satellitefinder.satellitecompass.director.cilometer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class BubbleActivityTest {

    @Test
    public void tiltShowsDegreeLabelsAndCalibrationIsKeptAcrossRestarts() {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensorManager = shadowOf(sensorManager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensorManager.addSensor(accelerometer);

        BubbleActivity activity = Robolectric.buildActivity(BubbleActivity.class).setup().get();
        tilt(shadowSensorManager, accelerometer, 1f, -2f);
        // The labels are read only after a frame is drawn, since the view sets them while drawing.
        drawFrame(activity);
        // Here the angles follow the readings in proportion: X 1 gives 6.2° and Y -2 gives twice
        // that with the sign kept, -12.4°.
        assertEquals("x=6.2\u00b0", label(activity, R.id.xvalues));
        assertEquals("y=-12.4\u00b0", label(activity, R.id.yvalues));

        activity.findViewById(R.id.show_calibrate).performClick();
        // The calibrate dialog is a fragment whose transaction commits only when the main looper
        // is idled, so idle runs before its view is used.
        shadowOf(Looper.getMainLooper()).idle();
        activity.calibrateDialog.requireView().findViewById(R.id.calibrate_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing set stores the zero and also removes the dialog.
        assertFalse(activity.calibrateDialog.isAdded());

        // A restarted level reads the stored zero, so the same tilt now shows level.
        BubbleActivity restarted = Robolectric.buildActivity(BubbleActivity.class).setup().get();
        // The stored zero is the last raw reading sent before set was pressed: 1 for X and -2 for
        // Y.
        assertEquals(1f, restarted.bubbleView.tareX, 0f);
        assertEquals(-2f, restarted.bubbleView.tareY, 0f);
        tilt(shadowSensorManager, accelerometer, 1f, -2f);
        drawFrame(restarted);
        // The same tilt minus the stored zero, 1 - 1 and -2 - (-2), reads level.
        assertEquals("x=0.0\u00b0", label(restarted, R.id.xvalues));
        assertEquals("y=0.0\u00b0", label(restarted, R.id.yvalues));

        restarted.findViewById(R.id.show_calibrate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        restarted.calibrateDialog.requireView().findViewById(R.id.calibrate_reset).performClick();
        // The next activity is built without idling the looper, so the cleared zero must already
        // be stored when the reset click returns.
        BubbleActivity reset = Robolectric.buildActivity(BubbleActivity.class).setup().get();
        assertEquals(0f, reset.bubbleView.tareX, 0f);
        assertEquals(0f, reset.bubbleView.tareY, 0f);
    }

    private static void tilt(ShadowSensorManager manager, Sensor sensor, float x, float y) {
        manager.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {x, y, 9.8f}).build());
    }

    /** Renders one frame of the level, as the window does after each invalidate. */
    private static void drawFrame(BubbleActivity activity) {
        BubbleActivity.LevelView view = activity.bubbleView;
        // At least 320 by 400 pixels, so a view that has not been laid out larger still draws onto
        // a usable canvas.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 320), Math.max(view.getHeight(), 400),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
    }

    private static String label(BubbleActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
