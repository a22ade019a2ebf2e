/*
 * Switches the map screen to its compass view when clicked, but only if the device declares a
 * compass feature. Otherwise it shows a short toast and leaves both layouts and both dots as they
 * were.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.velvenex.satellitefinderfinal.Activities.SatelliteMapNewActivity;

public final class CompassSensorCheckListener implements View.OnClickListener {

    public final SatelliteMapNewActivity activity;

    public CompassSensorCheckListener(SatelliteMapNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Context context = activity;
        // The string equals PackageManager.FEATURE_SENSOR_COMPASS, so this checks the declared
        // hardware feature.
        if (context.getPackageManager().hasSystemFeature("android.hardware.sensor.compass")) {
            // This device has a compass sensor, now set the visibility of the layouts and dot buttons
            activity.compassLayout.setVisibility(View.VISIBLE);
            activity.mapLayout.setVisibility(View.GONE);
            activity.compassDot.setVisibility(View.VISIBLE);
            // GONE removes the map dot from layout space, not just from view.
            activity.mapDot.setVisibility(View.GONE);
        } else {
            Toast.makeText(activity, "No Sensor", Toast.LENGTH_SHORT).show();
        }
    }
}
