/*
 * Handles two callbacks for the satellite map screens. A picker result stores the chosen satellite
 * on the activity and copies its position, name, azimuth, elevation and sky angle into
 * PointOfInterest's static fields. It then redraws the map as a user marker plus a green line to
 * the satellite. A successful settings check starts fused location updates on the current thread's
 * Looper, then refreshes the camera.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.velvenex.satellitefinderfinal.Activities.SatelliteMapActivity;
import com.velvenex.satellitefinderfinal.Activities.SatelliteMapNewActivity;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;

import compass.SatelliteBearing;
import data.PointOfInterest;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CustomCap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Callback target for two sources. The shared host is cast to SatelliteMapActivity in
 * onActivityResult() and to SatelliteMapNewActivity in onSuccess(), so each entry point must get a
 * host of its own type.
 */
public final class SatelliteMapResultHandler implements
        ActivityResultCallback<ActivityResult>,
        OnSuccessListener<LocationSettingsResponse> {

    /**
     * Activity implements KeyEvent.Callback, so either activity type fits here; each method casts
     * it to the type it needs.
     */
    public final KeyEvent.Callback host;

    public SatelliteMapResultHandler(KeyEvent.Callback host) {
        this.host = host;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A host of any other type throws ClassCastException here.
        SatelliteMapActivity activity = (SatelliteMapActivity) host;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A cancelled or failed pick changes nothing: no label, no PointOfInterest fields and no
        // map update.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            // A RESULT_OK with no data Intent throws a NullPointerException here.
            Intrinsics.checkNotNull(intent);
            Serializable serializableExtra = intent.getSerializableExtra("satObject");
            // A missing extra casts to null and then fails at the checkNotNull below; an extra of
            // another type fails this cast.
            activity.selectedSatellite = (SatelliteBearing) serializableExtra;
            TextView textView = activity.selectText;
            Intrinsics.checkNotNull(textView);
            StringBuilder sb = new StringBuilder();
            Intrinsics.checkNotNull(activity.selectedSatellite);
            // Only the source name is shown; concatenating with "" turns a null name into the text
            // "null".
            sb.append("" + activity.selectedSatellite.source.name);
            textView.setText(sb.toString());
            Intrinsics.checkNotNull(activity.selectedSatellite);
            // PointOfInterest fields are static, so each pick replaces the previous one for the
            // whole process, not just this activity.
            PointOfInterest.satelliteLatitude = activity.selectedSatellite.satelliteLatitude.doubleValue();
            Intrinsics.checkNotNull(activity.selectedSatellite);
            PointOfInterest.satelliteLongitude = activity.selectedSatellite.satelliteLongitude.doubleValue();
            Intrinsics.checkNotNull(activity.selectedSatellite);
            PointOfInterest.satelliteName = activity.selectedSatellite.source.name + "";
            Intrinsics.checkNotNull(activity.selectedSatellite);
            PointOfInterest.azimuth = activity.selectedSatellite.getAzimuth();
            Intrinsics.checkNotNull(activity.selectedSatellite);
            PointOfInterest.elevation = activity.selectedSatellite.getElevation();
            Intrinsics.checkNotNull(activity.selectedSatellite);
            PointOfInterest.skyAngle = activity.selectedSatellite.getSkyAngle();
            Intrinsics.checkNotNull(activity.selectedSatellite);
            PointOfInterest.satellitePosition = activity.selectedSatellite.name;
            // With no map yet, the selection is stored but nothing is drawn.
            if (activity.googleMap != null) {
                    // Clearing first leaves exactly one marker and one line on the map after each
                    // pick.
                    activity.googleMap.clear();
                    GoogleMap googleMap = activity.googleMap;
                    Intrinsics.checkNotNull(googleMap);
                    // Zoom 17 centres on the user position held in the activity's latitude and
                    // longitude fields.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(activity.latitude, activity.longitude), 17.0f));
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(activity.latitude, activity.longitude));
                    markerOptions.title("Your Position");
                    GoogleMap googleMap2 = activity.googleMap;
                    Intrinsics.checkNotNull(googleMap2);
                    googleMap2.addMarker(markerOptions);
                    GoogleMap googleMap3 = activity.googleMap;
                    Intrinsics.checkNotNull(googleMap3);
                    PolylineOptions polylineOptions = new PolylineOptions();
                    // The far end is read back from the PointOfInterest values written above, so
                    // it always matches the latest pick.
                    polylineOptions.add(new LatLng(activity.latitude, activity.longitude), new LatLng(PointOfInterest.satelliteLatitude.doubleValue(), PointOfInterest.satelliteLongitude.doubleValue()));
                    polylineOptions.width(10.0f);
                    polylineOptions.color(Color.GREEN);
                    Polyline polyline = googleMap3.addPolyline(polylineOptions);
                    BitmapDescriptor descriptorHandle = BitmapDescriptorFactory.defaultMarker();
                    // The reference width of 10 matches the line width, so the default marker
                    // bitmap is drawn at its native size as the end cap.
                    CustomCap cap = new CustomCap(descriptorHandle, 10.0f);
                    // The end cap is set only after the polyline exists.
                    polyline.setEndCap(cap);
            }
        }
    }

    @Override
    public void onSuccess(LocationSettingsResponse response) {
        // A host that is not a SatelliteMapNewActivity throws ClassCastException here.
        SatelliteMapNewActivity activity = (SatelliteMapNewActivity) host;
        activity.getClass();
        Log.i("MainActivity", "All location settings are satisfied.");
        FusedLocationProviderClient client = activity.fusedLocationClient;
        LocationRequest request = activity.locationRequest;
        LocationUpdateCallback callback = activity.locationCallback;
        // This is the calling thread's Looper; updates are delivered on that thread.
        Looper looper = Looper.myLooper();
        client.getClass();
        if (looper == null) {
            looper = Looper.myLooper();
            if (looper == null) {
                // A thread with no Looper ends here instead of registering updates.
                throw new IllegalStateException();
            }
        }
        // The activity's locationCallback must be created before the settings check succeeds.
        if (callback == null) {
            throw new NullPointerException("Listener must not be null");
        }
        // Each batch goes to LocationUpdateCallback, which stores the newest fix and refreshes the
        // camera.
        client.requestLocationUpdates(request, callback, looper);
        // This refresh runs before any fix arrives, using whatever location the activity already
        // holds.
        activity.updateMapCamera();
    }
}
