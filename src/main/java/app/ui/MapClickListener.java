package app.ui;

import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.Toast;

import com.velvenex.satellitefinderfinal.Activities.SatelliteFinderActivity;
import com.velvenex.satellitefinderfinal.Activities.SatelliteMapActivity;
import com.velvenex.satellitefinderfinal.Activities.SelectSatActivity;
import com.satellitefinder.satellitecompass.director.cilometer.R;

/**
 * Click listener for the map activity's buttons:
 * <ul>
 *   <li>{@code kind == 0} — opens {@link SelectSatActivity} when the current location is known</li>
 *   <li>any other kind — shows a "Dialog not Found" toast</li>
 * </ul>
 */
public final class MapClickListener implements View.OnClickListener {

    public final int kind;
    public final SatelliteMapActivity activity;

    public MapClickListener(SatelliteMapActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0  ->  {

                SatelliteMapActivity activity = this.activity;
                Location current=SatelliteFinderActivity.lastLocation;
                // Selecting a satellite needs a known position. While lastLocation is null,
                // only a long toast is shown.
                if(current!=null) {
                    View view = activity.selectSatelliteButton;
                    if (view != null) {
                        view.startAnimation(activity.bonusAnimation);
                    }
                    Intent intent = new Intent(activity, SelectSatActivity.class);
                    // Launching through satellitePicker returns the chosen satellite to that
                    // launcher's registered result callback.
                    activity.satellitePicker.launch(intent);
                }
                else
                {
                    Toast.makeText(activity, R.string.check_currentLatLng, Toast.LENGTH_LONG).show();
                }
            }
            default  ->  {
                SatelliteMapActivity activity = this.activity;
                View view = activity.mapTypesButton;
                // When mapTypesButton is absent the animation is skipped, but the toast still
                // shows.
                if (view != null) {
                    view.startAnimation(activity.bonusAnimation);
                }
                Toast.makeText(activity,"Dialog not Found  ",Toast.LENGTH_SHORT).show();


            }
        }
    }
}
