package com.velvenex.satellitefinderfinal.Activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.satellitefinder.satellitecompass.director.cilometer.R;

import java.util.Locale;

import app.ui.ShareLocationResolutionHandler;

/**
 * Share location: checks that location is on (else {@link ShareLocationResolutionHandler} asks to
 * turn it on, answering with request code 199, and the check runs again), then shows the current
 * fix and shares it as text with a map link. The share button shares it again.
 */
public class ShareLocationActivity extends AppCompatActivity {

    public static final int REQUEST_CHECK_SETTINGS = 199;

    public TextView locationText;
    public FusedLocationProviderClient fusedLocationClient;
    public SettingsClient settingsClient;
    public LocationRequest locationRequest;
    public Location currentLocation;

    /** Takes the first fix when none was known yet, then stops the updates. */
    public final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            fusedLocationClient.removeLocationUpdates(this);
            // Results already queued (each provider reports the same fix) are passed over.
            if (currentLocation == null) {
                showLocation(result.getLastLocation());
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_location);
        locationText = findViewById(R.id.location_text);
        findViewById(R.id.share_button).setOnClickListener(v -> shareLocation());
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        settingsClient = LocationServices.getSettingsClient(this);
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        checkLocationSettings();
    }

    /** Success reads the fix; a failure goes to the resolution prompt. */
    public void checkLocationSettings() {
        LocationSettingsRequest request = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build();
        settingsClient.checkLocationSettings(request)
                .addOnSuccessListener(this, response -> requestLocation())
                .addOnFailureListener(this, new ShareLocationResolutionHandler(this));
    }

    private void requestLocation() {
        fusedLocationClient.getLastLocation().addOnSuccessListener(this, location -> {
            if (location != null) {
                showLocation(location);
            } else {
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
            }
        });
    }

    private void showLocation(Location location) {
        currentLocation = location;
        locationText.setText(getString(R.string.share_location_text, location.getLatitude(), location.getLongitude(), mapLink(location)));
        shareLocation();
    }

    private static String mapLink(Location location) {
        return String.format(Locale.US, "https://maps.google.com/maps?q=%.6f,%.6f", location.getLatitude(), location.getLongitude());
    }

    /** Sends the position and its map link to the app the user picks. */
    public void shareLocation() {
        if (currentLocation == null) {
            Toast.makeText(this, R.string.share_location_waiting, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_location_message, mapLink(currentLocation)));
        startActivity(Intent.createChooser(intent, getString(R.string.share_location_title)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Location was turned on from the prompt: check again and go on.
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == RESULT_OK) {
            checkLocationSettings();
        }
    }
}
