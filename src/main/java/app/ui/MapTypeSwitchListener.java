/*
 * Switches the satellite map screen's map between the normal and terrain types, and repaints four
 * tile images so that only the chosen tile shows its highlight drawable. The activity's googleMap
 * and isNetworkConnected fields gate the switch. When the map is null or the flag is false, it
 * shows a wait toast and leaves both the map and the tiles unchanged. The four image views come
 * from the caller and must be non-null by the time a click reaches a ready map.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.velvenex.satellitefinderfinal.Activities.SatelliteMapActivity;
import com.satellitefinder.satellitecompass.director.cilometer.R;

import com.google.android.gms.maps.GoogleMap;
import kotlin.jvm.internal.Intrinsics;

public final class MapTypeSwitchListener implements View.OnClickListener {

    /**
     * 0 selects the normal type; any other value selects terrain.
     */
    public final int mode;
    public final SatelliteMapActivity activity;
    public final ImageView normalView;
    public final ImageView satelliteView;
    public final ImageView hybridView;
    public final ImageView terrainView;

    // Mode 0 switches to the normal map type (1); any other mode to the terrain map type (3).
    @Override
    public final void onClick(View view) {
        SatelliteMapActivity satelliteMapActivity = this.activity;
        ImageView normalView = this.normalView;
        ImageView satelliteView = this.satelliteView;
        ImageView hybridView = this.hybridView;
        ImageView terrainView = this.terrainView;
        Intrinsics.checkNotNullParameter(satelliteMapActivity, "this$0");
        switch (this.mode) {
            case 0:
                GoogleMap mapHandle = satelliteMapActivity.googleMap;
                // Both conditions must hold, so a loaded map with the network flag false still
                // gets the toast and nothing changes.
                if (mapHandle == null || !satelliteMapActivity.isNetworkConnected) {
                    Toast.makeText(satelliteMapActivity.getApplicationContext(), "please wait  map is not ready now !! Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Tiles are repainted before the map type changes. Normal gets normal_select and
                // the other three are reset to their plain images, which clears a highlight left
                // by an earlier switch.
                normalView.setBackgroundResource(R.drawable.normal_select);
                satelliteView.setBackgroundResource(R.drawable.satellie_map);
                hybridView.setBackgroundResource(R.drawable.hybrid_map);
                terrainView.setBackgroundResource(R.drawable.terrain_map);
                mapHandle.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                return;
            default:
                GoogleMap mapHandle2 = satelliteMapActivity.googleMap;
                if (mapHandle2 == null || !satelliteMapActivity.isNetworkConnected) {
                    Toast.makeText(satelliteMapActivity.getApplicationContext(), "please wait  map is not ready now !! Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Mirror of mode 0: terrain gets terrain_select, and normal goes back to
                // normal_map.
                normalView.setBackgroundResource(R.drawable.normal_map);
                satelliteView.setBackgroundResource(R.drawable.satellie_map);
                hybridView.setBackgroundResource(R.drawable.hybrid_map);
                terrainView.setBackgroundResource(R.drawable.terrain_select);
                mapHandle2.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                return;
        }
    }

    /**
     * Argument order here is normal, satellite, hybrid, terrain, which differs from
     * SatelliteMapTypeListener's constructor. Swapping views at a call site repaints the wrong
     * tiles.
     */
    public MapTypeSwitchListener(SatelliteMapActivity activity, ImageView normalView, ImageView satelliteView, ImageView hybridView, ImageView terrainView, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.normalView = normalView;
        this.satelliteView = satelliteView;
        this.hybridView = hybridView;
        this.terrainView = terrainView;
    }
}
