/*
 * Switches the satellite map screen's map to the satellite type and repaints four tile images so
 * the satellite tile carries the highlight. Like the other map type listeners, it acts only when
 * the activity's googleMap is non-null and its isNetworkConnected flag is true. Otherwise it shows
 * a wait toast and changes nothing. It has no mode field, so every click takes the same path.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.velvenex.satellitefinderfinal.Activities.SatelliteMapActivity;
import com.satellitefinder.satellitecompass.director.cilometer.R;

import com.google.android.gms.maps.GoogleMap;
import kotlin.jvm.internal.Intrinsics;

public final class SatelliteMapTypeListener implements View.OnClickListener {

    public final SatelliteMapActivity activity;
    public final ImageView normalView;
    public final ImageView hybridView;
    public final ImageView terrainView;
    public final ImageView satelliteView;

    /**
     * Parameter order is normal, hybrid, terrain, satellite. A caller that passes views in
     * MapTypeSwitchListener's order highlights the wrong tile.
     */
    public SatelliteMapTypeListener(SatelliteMapActivity activity, ImageView normalView, ImageView hybridView, ImageView terrainView, ImageView satelliteView) {
        this.activity = activity;
        this.normalView = normalView;
        this.hybridView = hybridView;
        this.terrainView = terrainView;
        this.satelliteView = satelliteView;
    }


    // Switches to the satellite map type (2).
    @Override
    public final void onClick(View view) {
        SatelliteMapActivity satelliteMapActivity = this.activity;
        ImageView normalView = this.normalView;
        ImageView hybridView = this.hybridView;
        ImageView terrainView = this.terrainView;
        ImageView satelliteView = this.satelliteView;
        // Throws if the activity is null, before the map field is read.
        Intrinsics.checkNotNullParameter(satelliteMapActivity, "this$0");
        GoogleMap mapHandle = satelliteMapActivity.googleMap;
        // A non-null map with the network flag false still falls through to the toast.
        if (mapHandle != null && satelliteMapActivity.isNetworkConnected) {
            normalView.setBackgroundResource(R.drawable.normal_map);
            // Here the highlight drawable sat_select goes on satelliteView, and hybridView and
            // terrainView show hybrid_map and terrain_map. Which view shows which image follows the
            // constructor's argument order.
            hybridView.setBackgroundResource(R.drawable.hybrid_map);
            terrainView.setBackgroundResource(R.drawable.terrain_map);
            satelliteView.setBackgroundResource(R.drawable.sat_select);
            // googleMap is read again and null-checked rather than reusing mapHandle. The two hold
            // the same value unless the field changed in between.
            GoogleMap mapHandle2 = satelliteMapActivity.googleMap;
            Intrinsics.checkNotNull(mapHandle2);
            mapHandle2.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            return;
        }
        // Reached for a missing map or a false network flag alike; the message does not say which.
        Toast.makeText(satelliteMapActivity.getApplicationContext(), "please wait  map is not ready now !! Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
    }
}
