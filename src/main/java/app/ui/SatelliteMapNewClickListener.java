/*
 * One click listener class serves two buttons on the new map screen, chosen by the mode given at
 * construction. Mode 0 opens the system app-details settings page for a fixed package name. Any
 * other mode opens the satellite picker through the activity's result launcher, but only once a
 * location is known.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.velvenex.satellitefinderfinal.Activities.SatelliteMapNewActivity;
import com.velvenex.satellitefinderfinal.Activities.SelectSatActivity;

public final class SatelliteMapNewClickListener implements View.OnClickListener {

    /**
     * 0 selects the settings page; any other value selects the picker.
     */
    public final int mode;
    public final SatelliteMapNewActivity activity;

    public SatelliteMapNewClickListener(SatelliteMapNewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                Context context = activity;
                context.getClass();
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package name is a literal, not getPackageName(), so the page shown matches
                // this app only while the two agree.
                intent.setData(Uri.fromParts("package", "com.satellitefinder.satellitecompass.director.cilometer", null));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            default:
                SatelliteMapNewActivity mapActivity = this.activity;
                mapActivity.getClass();
                // 0.0 stands for a position not yet fetched, so a fix with either coordinate
                // exactly 0 also shows the toast.
                if (SatelliteMapNewActivity.currentLatitude != 0.0
                        && SatelliteMapNewActivity.currentLongitude != 0.0) {
                    Intent pickerIntent = new Intent(mapActivity, SelectSatActivity.class);
                    // The picker's result is delivered to the callback registered with
                    // satellitePicker, not to this listener.
                    mapActivity.satellitePicker.launch(pickerIntent);
                } else {
                    Toast.makeText(mapActivity, "Location Fetching...", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
