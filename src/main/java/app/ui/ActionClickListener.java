package app.ui;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.velvenex.satellitefinderfinal.Activities.CompassActivity;
import com.velvenex.satellitefinderfinal.Activities.SatelliteFinderActivity;
import com.satellitefinder.satellitecompass.director.cilometer.R;

/**
 * Click listener used inside {@link SatelliteFinderActivity}:
 * <ul>
 *   <li>{@code kind == 0} — opens the system App Settings page</li>
 *   <li>any other kind — checks for a compass sensor and opens CompassActivity,
 *       or shows an error dialog</li>
 * </ul>
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int kind;
    public final SatelliteFinderActivity activity;

    public ActionClickListener(SatelliteFinderActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0  ->  {
                SatelliteFinderActivity context = activity;
                Location location = SatelliteFinderActivity.lastLocation;
                Intent intent = new Intent();
                // Opens this app's own details page. The data must take the form "package:"
                // followed by the package name.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse(new StringBuilder("package:").append(context.getPackageName()).toString()));
                // FLAG_ACTIVITY_NEW_TASK: the settings screen runs in its own task.
                intent.addFlags(268435456);
                // FLAG_ACTIVITY_NO_HISTORY: the settings screen is dropped once the user leaves
                // it.
                intent.addFlags(1073741824);
                // FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps that settings task out of the recents
                // list.
                intent.addFlags(8388608);
                context.startActivity(intent);
            }
            default  ->  {
                SatelliteFinderActivity context = activity;
                Location location = SatelliteFinderActivity.lastLocation;
                // CompassActivity is started only when the device reports a compass sensor.
                if (context.getPackageManager().hasSystemFeature("android.hardware.sensor.compass")) {
                    context.startActivity(new Intent(context, CompassActivity.class));
                } else {
                    // Without a compass sensor, an error alert with a single do-nothing button is
                    // built and shown instead.
                    AlertDialog.Builder message5 = new AlertDialog.Builder(context);
                    message5.setTitle("Error");
                    message5.setMessage("Your Device Does not have Sensor");
                    message5.setCancelable(false);
                    NoOpDialogListener noOpDialogListener = new NoOpDialogListener();
                    message5.setPositiveButton(R.string.ok, noOpDialogListener);
                    message5.create();
                    message5.show();
                }
            }
        }
    }
}
