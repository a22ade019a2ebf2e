package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.velvenex.satellitefinderfinal.Activities.SatelliteMapActivity;
import com.satellitefinder.satellitecompass.director.cilometer.R;

import com.google.android.gms.maps.GoogleMap;
import kotlin.jvm.internal.Intrinsics;

/**
 * The four image views act as one selector: the chosen type's view gets its "_select" drawable and
 * the others get their plain ones.
 */
public final class MapTypeSwitchListener implements View.OnClickListener {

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
        ImageView imageView = this.normalView;
        ImageView imageView2 = this.satelliteView;
        ImageView imageView3 = this.hybridView;
        ImageView imageView4 = this.terrainView;
        int i2 = SatelliteMapActivity.INITIAL_VALUE;
        Intrinsics.checkNotNullParameter(satelliteMapActivity, "this$0");
        switch (this.mode) {
            case 0:
                GoogleMap mapHandle = satelliteMapActivity.googleMap;
                // Needs both a map and a network connection. Otherwise the toast is shown and
                // neither the drawables nor the map type change.
                if (mapHandle == null || !satelliteMapActivity.isNetworkConnected) {
                    Toast.makeText(satelliteMapActivity.getApplicationContext(), "please wait  map is not ready now !! Please Check your Internet Connection", 0).show();
                    return;
                }
                // All four drawables are reset so that a highlight left by an earlier choice is
                // cleared.
                imageView.setBackgroundResource(R.drawable.normal_select);
                imageView2.setBackgroundResource(R.drawable.satellie_map);
                imageView3.setBackgroundResource(R.drawable.hybrid_map);
                imageView4.setBackgroundResource(R.drawable.terrain_map);
                mapHandle.setMapType(1);
                return;
            default:
                GoogleMap mapHandle2 = satelliteMapActivity.googleMap;
                if (mapHandle2 == null || !satelliteMapActivity.isNetworkConnected) {
                    Toast.makeText(satelliteMapActivity.getApplicationContext(), "please wait  map is not ready now !! Please Check your Internet Connection", 0).show();
                    return;
                }
                // Same reset as mode 0, with the highlight on terrainView.
                imageView.setBackgroundResource(R.drawable.normal_map);
                imageView2.setBackgroundResource(R.drawable.satellie_map);
                imageView3.setBackgroundResource(R.drawable.hybrid_map);
                imageView4.setBackgroundResource(R.drawable.terrain_select);
                mapHandle2.setMapType(3);
                return;
        }
    }

    public MapTypeSwitchListener(SatelliteMapActivity activity, ImageView normalView, ImageView satelliteView, ImageView hybridView, ImageView terrainView, int i2) {
        this.mode = i2;
        this.activity = activity;
        this.normalView = normalView;
        this.satelliteView = satelliteView;
        this.hybridView = hybridView;
        this.terrainView = terrainView;
    }
}
