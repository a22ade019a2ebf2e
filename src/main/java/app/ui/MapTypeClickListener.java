/*
 * Switches the map to hybrid imagery when clicked. It gives the hybrid button its selected
 * drawable and the other three their unselected ones. It acts only when the activity's map exists
 * and the activity reports a network connection. Otherwise it shows a toast and leaves the map
 * type and the buttons unchanged.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.velvenex.satellitefinderfinal.Activities.SatelliteMapActivity;
import com.satellitefinder.satellitecompass.director.cilometer.R;

import com.google.android.gms.maps.GoogleMap;

public final class MapTypeClickListener implements View.OnClickListener {

    public final SatelliteMapActivity mapActivity;
    public final ImageView normalButton;
    public final ImageView satelliteButton;
    public final ImageView hybridButton;
    public final ImageView terrainButton;

    public MapTypeClickListener(SatelliteMapActivity mapActivity, ImageView normalButton, ImageView satelliteButton, ImageView hybridButton, ImageView terrainButton) {
        this.mapActivity = mapActivity;
        this.normalButton = normalButton;
        this.satelliteButton = satelliteButton;
        this.hybridButton = hybridButton;
        this.terrainButton = terrainButton;
    }

    @Override
    public void onClick(View v) {
        // Both flags are read from the activity at click time; a null map or no network gives the
        // toast.
        if (mapActivity.googleMap != null && mapActivity.isNetworkConnected) {
            normalButton.setBackgroundResource(R.drawable.normal_map);
            satelliteButton.setBackgroundResource(R.drawable.satellie_map);
            // Only this button gets a selected drawable, so hybrid is always shown as the active
            // type.
            hybridButton.setBackgroundResource(R.drawable.hybird_select);
            terrainButton.setBackgroundResource(R.drawable.terrain_map);
            mapActivity.googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else {
            // Uses the application context for the toast.
            Toast.makeText(mapActivity.getApplicationContext(), "please wait  map is not ready now !! Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
