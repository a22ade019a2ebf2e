/*
 * Fetches the device's last known location through the fused location client. When a location
 * arrives, it is stored in the static currentLocation, shown in a toast, and the map fragment is
 * asked for its map. requestLocation runs from onCreate. If neither fine nor coarse location is
 * held, it requests fine location with code 1, and onRequestPermissionsResult calls
 * requestLocation again after a grant.
 */
package com.velvenex.satellitefinderfinal.Activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.SupportMapFragment;
import com.satellitefinder.satellitecompass.director.cilometer.R;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class MapActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Static, so it is shared by all instances and outlives this activity. It stays null until a
     * non-null location has been delivered.
     */
    public static Location currentLocation;

    public FusedLocationProviderClient fusedLocationClient;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        getActionBar().hide();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(MapActivity.this);
        requestLocation();
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        Toast.makeText(getApplicationContext(), "Please wait Map is Not ready now", Toast.LENGTH_SHORT).show();
    }

    public final void requestLocation() {
        // Permission is requested only when both fine and coarse are missing, so holding coarse
        // alone goes straight to getLastLocation.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Check Permissions Now
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        } else {
            // getLastLocation can complete with null when the device has no cached fix. The
            // listener ignores that case, so no toast appears and the map is not requested.
            Task<Location> task = fusedLocationClient.getLastLocation();
            OnSuccessListener<Location> listener = new OnSuccessListener<Location>() {
                @Override
                public final void onSuccess(Location location) {
                    if (location != null) {
                        currentLocation = location;
                        // Latitude is rounded to a whole number while longitude is shown in full:
                        // 51.5074, -0.1278 gives "52/-0.1278".
                        Toast.makeText(MapActivity.this, "" + Math.round(currentLocation.getLatitude()) + "/" + currentLocation.getLongitude(), Toast.LENGTH_SHORT).show();


                        // sync map when we have location
                        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_Map);
                        // getMapAsync calls onMapReady on this activity once the fragment's map is
                        // available.
                        mapFragment.getMapAsync(MapActivity.this);


                    }

                }
            };
            // register the listener on the task and deliver a result that is already there
            task.addOnSuccessListener(listener);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, the code used in requestLocation, is handled; other codes do
        // nothing.
        switch (requestCode) {
            case 1: {
                // An empty or denied result leaves things as they are; a grant restarts the
                // location request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestLocation();
                }
            }
        }
    }
}
