/*
 * Handles a click on one of two map screens, with the branch chosen by an int mode fixed at
 * construction. For mode 0 it animates the compass button, then checks which sensors the device
 * reports and either launches the compass screen or shows a not-supported toast. For other modes
 * it asks Android for fine location permission. It reads the button, animation and sensor manager
 * from the activity's public fields, so the sensor manager must be set before a mode 0 click or
 * the null check throws.
 */
package app.ui;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.Toast;

import com.velvenex.satellitefinderfinal.Activities.SatelliteActivity;
import com.velvenex.satellitefinderfinal.Activities.SatelliteMapActivity;
import com.velvenex.satellitefinderfinal.Activities.SatelliteMapNewActivity;
import com.satellitefinder.satellitecompass.director.cilometer.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import kotlin.jvm.internal.Intrinsics;

/**
 * The activity is held as AppCompatActivity and cast on each click. Mode 0 needs a SatelliteMapActivity and
 * other modes need a SatelliteMapNewActivity. A mismatched pair throws ClassCastException on
 * click, not at construction.
 */
public final class CompassClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 is the compass branch, and every other value, negative ones
     * included, falls to the permission branch.
     */
    public final int mode;

    // Mode 0 opens the compass screen; any other mode requests the fine location permission.
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SatelliteMapActivity satelliteMapActivity = (SatelliteMapActivity) this.activity;
                // Throws if the cast activity is null, before any of its fields is read.
                Intrinsics.checkNotNullParameter(satelliteMapActivity, "this$0");
                View compassButton = satelliteMapActivity.compassButton;
                // The button may be absent. A null field skips only the animation, and the sensor
                // checks still run.
                if (compassButton != null) {
                    compassButton.startAnimation(satelliteMapActivity.bonusAnimation);
                }
                // The compass needs both a magnetic field sensor (2) and an accelerometer (1)
                SensorManager sensorManager = satelliteMapActivity.sensorManager;
                // Unlike the button, a null sensor manager is not tolerated: this throws, and the
                // click ends without a toast.
                Intrinsics.checkNotNull(sensorManager);
                if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
                    SensorManager sensorManager2 = satelliteMapActivity.sensorManager;
                    Intrinsics.checkNotNull(sensorManager2);
                    if (sensorManager2.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
                        satelliteMapActivity.startActivity(new Intent(satelliteMapActivity, SatelliteActivity.class));
                        // Closing the map screen after starting the compass screen keeps it from
                        // staying under the compass screen in the back stack.
                        satelliteMapActivity.finish();
                        return;
                    }
                }
                // Reached when either sensor lookup returns null. For example, a device with an
                // accelerometer but no magnetometer gets this toast and stays on the map.
                Toast.makeText(satelliteMapActivity, satelliteMapActivity.getString(R.string.comp_does_supp), Toast.LENGTH_SHORT).show();
                return;
            default:
                SatelliteMapNewActivity newMapActivity = (SatelliteMapNewActivity) this.activity;
                // A one-element array; the loop runs once, for i = 0, to fill it.
                String[] permissions = new String[1];
                for (int i = 0; i < 1; i++) {
                    permissions[i] = "android.permission.ACCESS_FINE_LOCATION";
                }
                // The request code lets the activity recognise the answer when Android delivers it
                // to its onRequestPermissionsResult callback.
                ActivityCompat.requestPermissions(newMapActivity, permissions, SatelliteMapNewActivity.REQUEST_PERMISSIONS_REQUEST_CODE);
                return;
        }
    }

    public CompassClickListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final AppCompatActivity activity;
}
