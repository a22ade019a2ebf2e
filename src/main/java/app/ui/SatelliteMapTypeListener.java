package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.velvenex.satellitefinderfinal.Activities.SatelliteMapActivity;
import com.satellitefinder.satellitecompass.director.cilometer.R;

import com.google.android.gms.maps.GoogleMap;
import kotlin.jvm.internal.Intrinsics;

/**
 * Single-purpose counterpart of MapTypeSwitchListener for the satellite map type.
 */
public final class SatelliteMapTypeListener implements View.OnClickListener {

    public final SatelliteMapActivity activity;
    public final ImageView normalView;
    public final ImageView satelliteView;
    public final ImageView hybridView;
    public final ImageView terrainView;

    public SatelliteMapTypeListener(SatelliteMapActivity activity, ImageView normalView, ImageView satelliteView, ImageView hybridView, ImageView terrainView) {
        this.activity = activity;
        this.normalView = normalView;
        this.satelliteView = satelliteView;
        this.hybridView = hybridView;
        this.terrainView = terrainView;
    }


    // Switches to the satellite map type (2).
    @Override
    public final void onClick(View view) {
        SatelliteMapActivity satelliteMapActivity = this.activity;
        ImageView imageView = this.normalView;
        ImageView imageView2 = this.satelliteView;
        ImageView imageView3 = this.hybridView;
        ImageView imageView4 = this.terrainView;
        int i2 = SatelliteMapActivity.INITIAL_VALUE;
        Intrinsics.checkNotNullParameter(satelliteMapActivity, "this$0");
        GoogleMap mapHandle = satelliteMapActivity.googleMap;
        // Needs both a map and a network connection. Otherwise the views and map type stay as they
        // are and the toast below is shown.
        if (mapHandle != null && satelliteMapActivity.isNetworkConnected) {
            imageView.setBackgroundResource(R.drawable.normal_map);
            // Here the highlight drawable sat_select goes on terrainView, and satelliteView and
            // hybridView show hybrid_map and terrain_map. Which view shows which image follows the
            // constructor's argument order.
            imageView2.setBackgroundResource(R.drawable.hybrid_map);
            imageView3.setBackgroundResource(R.drawable.terrain_map);
            imageView4.setBackgroundResource(R.drawable.sat_select);
            GoogleMap mapHandle2 = satelliteMapActivity.googleMap;
            Intrinsics.checkNotNull(mapHandle2);
            mapHandle2.setMapType(2);
            return;
        }
        Toast.makeText(satelliteMapActivity.getApplicationContext(), "please wait  map is not ready now !! Please Check your Internet Connection", 0).show();
    }
}
