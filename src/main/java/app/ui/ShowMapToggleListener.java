/*
 * Switches the new map screen from its compass view back to its map view, with no sensor check.
 */
package app.ui;

import android.view.View;

import com.velvenex.satellitefinderfinal.Activities.SatelliteMapNewActivity;

public final class ShowMapToggleListener implements View.OnClickListener {

    public final SatelliteMapNewActivity activity;

    public ShowMapToggleListener(SatelliteMapNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.compassLayout.setVisibility(View.GONE);
        activity.mapLayout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the compass dot's layout space, unlike the GONE used for the map dot
        // when the compass view is shown.
        activity.compassDot.setVisibility(View.INVISIBLE);
        activity.mapDot.setVisibility(View.VISIBLE);
    }
}
