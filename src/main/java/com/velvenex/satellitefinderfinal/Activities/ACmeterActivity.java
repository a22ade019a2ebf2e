/*
 * Shows live accelerometer readings as absolute values per axis, keeps the largest value seen on
 * each axis, and vibrates briefly when any axis passes half the sensor's maximum range. onCreate
 * finds the text views, looks up the default accelerometer and registers this activity as its
 * listener. onPause and onResume remove and re-add that registration, so events arrive only while
 * the screen is in front. Each onSensorChanged call first displays and compares the values kept
 * from the previous event, then stores the new ones.
 */
package com.velvenex.satellitefinderfinal.Activities;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.satellitefinder.satellitecompass.director.cilometer.R;

import androidx.appcompat.app.AppCompatActivity;

public class ACmeterActivity extends AppCompatActivity implements SensorEventListener
{
    public Sensor accelerometer;
    public SensorManager sensorManager;
    public TextView currentXText, currentYText, currentZText;
    public TextView maxXText, maxYText, maxZText;

    /**
     * Largest values shown so far on each axis; starting at 0 means the first positive reading
     * always becomes the maximum.
     */
    public float maxX = 0.0F;
    public float maxY = 0.0F;
    public float maxZ = 0.0F;

    /**
     * Absolute readings from the latest event, kept until the next call displays them.
     */
    public float valueX = 0.0F;
    public float valueY = 0.0F;
    public float valueZ = 0.0F;
    /**
     * Set in onCreate to half the sensor's maximum range; e.g. a range of 39.2 gives 19.6.
     */
    public float vibrateThreshold = 0.0F;
    public Vibrator vibrator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accelerometer);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.home_nav));
        getWindow().setStatusBarColor(getResources().getColor(R.color.home_nav2));
        // initialize the TextViews to show sensor values
        currentXText = findViewById(R.id.currentX);
        currentYText = findViewById(R.id.currentY);
        currentZText = findViewById(R.id.currentZ);
        maxXText = findViewById(R.id.maxX);
        maxYText = findViewById(R.id.maxY);
        maxZText = findViewById(R.id.maxZ);
        System.gc();

        FrameLayout native_ads = findViewById(R.id.native_ads);

        // initialize the sensor
        sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(this, this.accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            vibrateThreshold = accelerometer.getMaximumRange() / 2;
        }

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The text shown comes from fields filled by the previous event, so the display runs one
        // event behind and the first event shows 0.0 on every axis.
        currentXText.setText("0.0");
        currentYText.setText("0.0");
        currentZText.setText("0.0");
        currentXText.setText(Float.toString(valueX));
        currentYText.setText(Float.toString(valueY));
        currentZText.setText(Float.toString(valueZ));

        // A maximum only rises, and its text changes only when it does.
        if (valueX > maxX) {
            maxX = valueX;
            maxXText.setText(Float.toString(valueX));
        }
        if (valueY > maxY) {
            maxY = valueY;
            maxYText.setText(Float.toString(valueY));
        }
        if (valueZ > maxZ) {
            maxZ = valueZ;
            maxZText.setText(Float.toString(valueZ));
        }


        // The sign is dropped, so tilting either way on an axis counts the same; e.g. -3.5 becomes
        // 3.5.
        valueX = Math.abs(0 - event.values[0]);
        valueY = Math.abs(0 - event.values[1]);
        valueZ = Math.abs(0 - event.values[2]);

        // X and Y readings below 2 count as 0, so e.g. 1.9 shows as 0.0 on the next event; Z is
        // kept as read.
        if (valueX < 2)
            valueX = 0.0F;
        if (valueY < 2)
            valueY = 0.0F;


        // Uses the new values, so the 50 ms vibration reacts to this event even though the text
        // shows the previous one.
        if ((valueX > vibrateThreshold) || (valueY > vibrateThreshold) || (valueZ > vibrateThreshold)) {
            vibrator.vibrate(50);
        }

    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops sensor delivery while paused; onResume registers again at the same rate.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(this, accelerometer,
                SensorManager.SENSOR_DELAY_NORMAL);
    }
}
