/*
 * Handles one of two buttons in the satellite finder screen, chosen by the kind given at
 * construction. Kind 0 sends the user to this app's page in the system settings. Every other kind
 * opens the compass screen only when the device reports a compass sensor, and otherwise shows a
 * blocking alert. The arrow-form switch runs exactly one branch per click, so the two paths never
 * mix.
 */
package app.ui;

import android.content.Intent;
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
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                // The data URI is package: followed by this app's package name, so the settings
                // screen opens on this app's details page rather than on a list.
                intent.setData(Uri.parse(new StringBuilder("package:").append(context.getPackageName()).toString()));
                // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS put the settings page in its own
                // task, leave it out of the back stack once the user leaves it, and keep it out of
                // recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
            default  ->  {
                SatelliteFinderActivity context = activity;
                if (context.getPackageManager().hasSystemFeature("android.hardware.sensor.compass")) {
                    context.startActivity(new Intent(context, CompassActivity.class));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Error");
                    builder.setMessage("Your Device Does not have Sensor");
                    // A non-cancelable alert cannot be closed with back or an outside tap, so only
                    // the OK button, whose listener does nothing, dismisses it.
                    builder.setCancelable(false);
                    NoOpDialogListener noOpDialogListener = new NoOpDialogListener();
                    builder.setPositiveButton(R.string.ok, noOpDialogListener);
                    builder.create();
                    builder.show();
                }
            }
        }
    }
}
