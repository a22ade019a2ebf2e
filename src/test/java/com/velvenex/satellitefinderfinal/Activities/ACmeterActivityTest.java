/*
 * Feeds ACmeterActivity fake accelerometer events through Robolectric's ShadowSensorManager and
 * checks its text views, its maxima and the vibrator. The sensor's maximum range is set to 20, and
 * the activity's vibration threshold comes out as half of that. Each reading reaches the screen
 * only when the next event arrives, but a reading past the threshold vibrates on its own event.
 */
package com.velvenex.satellitefinderfinal.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ACmeterActivityTest {

    @Test
    public void readingsFillCurrentAndMaximumAndVibratePastHalfTheRange() {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensorManager = shadowOf(sensorManager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(accelerometer).setMaximumRange(20f);
        shadowSensorManager.addSensor(accelerometer);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        ACmeterActivity activity = Robolectric.buildActivity(ACmeterActivity.class).setup().get();
        // 20 halved gives the threshold of 10 that readings are compared against.
        assertEquals(10f, activity.vibrateThreshold, 0f);
        assertTrue(shadowSensorManager.hasListener(activity, accelerometer));

        // The screen shows each reading when the next one arrives.
        send(shadowSensorManager, accelerometer, -5f, 1.5f, 9f);
        // The first reading's largest value is 9, below 10, so the vibrator has not run.
        assertEquals(0L, shadowOf(vibrator).getMilliseconds());
        send(shadowSensorManager, accelerometer, 3f, -1f, 12f);
        // After the second event the screen shows the first reading: X -5 shows as 5.0, Y 1.5
        // shows as 0.0, and Z stays 9.0.
        assertEquals("5.0", activity.currentXText.getText().toString());
        assertEquals("0.0", activity.currentYText.getText().toString());
        assertEquals("9.0", activity.currentZText.getText().toString());
        // The second reading's Z of 12 is past the threshold of 10, so this event vibrates for 50
        // ms.
        assertEquals(50L, shadowOf(vibrator).getMilliseconds());
        send(shadowSensorManager, accelerometer, 0f, 0f, 9.8f);
        // The third event brings up the second reading, X 3 and Z 12. The maxima keep the largest
        // shown values, 5 for X and 12 for Z.
        assertEquals("3.0", activity.currentXText.getText().toString());
        assertEquals("12.0", activity.currentZText.getText().toString());
        assertEquals("5.0", activity.maxXText.getText().toString());
        assertEquals("12.0", activity.maxZText.getText().toString());
        assertEquals(5f, activity.maxX, 0f);
        // Y's maximum stays 0 even though Y readings of 1.5 and -1 arrived.
        assertEquals(0f, activity.maxY, 0f);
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
