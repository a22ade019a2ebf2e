/*
 * Shows a compass or a map for pointing at a satellite, keeps the device location current, and
 * rotates a green indicator toward the satellite chosen in a picker screen. onCreate builds the
 * views, the fused location client and the location and settings requests. onResume registers the
 * orientation sensor, starts the settings check and asks for fine location permission when it is
 * missing; onPause undoes the sensor and location parts. Each orientation event rotates the dial
 * by the heading and, once a satellite is chosen, rotates the indicator by the satellite's azimuth
 * minus the heading. updateMapCamera copies lastLocation into static fields and centres the map
 * once onMapReady has stored it.
 */
package com.velvenex.satellitefinderfinal.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.satellitefinder.satellitecompass.director.cilometer.R;

import compass.LocationService;
import compass.SatelliteBearing;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.SatelliteMapNewClickListener;
import app.ui.SatelliteMapResultHandler;
import app.ui.LocationSettingsFailureHandler;
import app.ui.CompassSensorCheckListener;
import app.ui.ShowMapToggleListener;
import app.ui.LocationUpdateCallback;
import app.ui.CompassClickListener;

public class SatelliteMapNewActivity extends AppCompatActivity implements SensorEventListener,
        OnMapReadyCallback {
    /**
     * onActivityResult acts only on results that carry this request code, so the location settings
     * resolution screen must be started with the same value.
     */
    public static final int REQUEST_CHECK_SETTINGS = 0x1;
    /**
     * Sent with the fine location request in requestPermissions and matched in
     * onRequestPermissionsResult, so both places must use this constant.
     */
    public static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * These are static, so other classes can read the last fix that updateMapCamera copies in
     * without a reference to this activity; both stay 0.0 until a non-null location has been
     * copied.
     */
    public static double currentLatitude, currentLongitude;
    /**
     * Holds the end angle of the dial's last rotation, which is the negated rounded heading. Each
     * new dial animation starts here, so the dial turns on from where it last stopped.
     */
    public float currentAzimuth = 0.0F;
    public SensorManager sensorManager;
    public ConstraintLayout compassLayout, mapLayout;
    public LocationService locationTracker;
    /**
     * The picker's answer: the chosen satellite's name and azimuth drive the green indicator.
     */
    public ActivityResultLauncher<Intent> satellitePicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // A picker that was cancelled or returned no data leaves the previous name and
                // azimuth in place.
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    SatelliteBearing chosen = (SatelliteBearing) result.getData().getSerializableExtra("satObject");
                    selectedSatelliteName = "" + chosen.source.name;
                    // Kept as text; onSensorChanged turns it back into whole degrees with
                    // Integer.parseInt.
                    azimuth = "" + chosen.getAzimuth();
                    this.selectSatelliteText.setText(this.selectedSatelliteName);
                }
            }
    );
    public String azimuth;
    public String satelliteLabel;
    public TextView selectSatelliteText, infoText, messageText;
    public ImageView compassDial, greenIndicator, compassDot, mapDot;
    /**
     * Starts empty, which keeps onSensorChanged on the plain-dial branch, with the indicator and
     * info text hidden, until the picker stores a name.
     */
    public String selectedSatelliteName = "";
    /**
     * Null until onMapReady runs; updateMapCamera returns before touching the map while it is
     * null.
     */
    public GoogleMap googleMap;
    public LinearLayout compassButton, mapButton;
    /**
     * Filled from the saved instance state or the fused client's last known fix, and read by
     * updateMapCamera and onSaveInstanceState.
     */
    public Location lastLocation;
    public LocationRequest locationRequest;
    public LocationSettingsRequest locationSettingsRequest;
    public SettingsClient settingsClient;
    public FusedLocationProviderClient fusedLocationClient;
    public LocationUpdateCallback locationCallback;
    /**
     * Boxed flag that onCreate sets before onResume or onPause unbox it; it is saved under the key
     * that onCreate reads back.
     */
    public Boolean requestingLocationUpdates;

    /**
     * Shows an indefinite snackbar with the given message and an optional action. It attaches to
     * the first suitable parent found by walking up from the content view. A CoordinatorLayout or
     * the content FrameLayout ends the walk at once, while any other FrameLayout is only kept as a
     * fallback as the walk goes on. If nothing suitable is found, it throws
     * IllegalArgumentException.
     */
    public final void showSnackbar(
            final int mainTextStringId, final int actionStringId,
            View.OnClickListener listener) {
        View view = findViewById(android.R.id.content);
        String text = getString(mainTextStringId);
        ViewGroup parentView = null;
        while (view != null) {
            if (view instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                parentView = (ViewGroup) view;
                break;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    // The root content view, use it
                    parentView = (ViewGroup) view;
                    break;
                } else {
                    // Keep it as a fallback in case no better parent is found
                    parentView = (ViewGroup) view;
                }
            }

            if (view != null) {
                // Else, we will loop and crawl up the view hierarchy and try to find a parent
                final ViewParent parent = view.getParent();
                // At the root the parent is not a View, so view becomes null and the loop ends.
                view = parent instanceof View ? (View) parent : null;
            }
        }
        if (parentView == null) {
            throw new IllegalArgumentException(
                    "No suitable parent found from the given view. "
                            + "Please provide a valid view.");
        }
        final Context context = parentView.getContext();

        // Shown until dismissed
        final Snackbar snackbar = Snackbar.make(context, parentView, text, Snackbar.LENGTH_INDEFINITE);

        String actionText = getString(actionStringId);
        // An empty action string gives a snackbar without an action button, and the listener is
        // then ignored.
        if (TextUtils.isEmpty(actionText)) {
            snackbar.setAction(null, null);
        } else {
            snackbar.setAction(actionText, listener);
        }

        // Hand the snackbar to the snackbar manager, which shows it or queues it
        snackbar.show();
    }

    /**
     * Asks the settings client whether the device settings meet locationSettingsRequest. onCreate
     * must have built settingsClient and locationSettingsRequest first. The answer arrives
     * asynchronously: success goes to SatelliteMapResultHandler and failure to
     * LocationSettingsFailureHandler.
     */
    public final void requestLocationUpdates() {
        // Check the location settings through the settings client
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(locationSettingsRequest);
        // Passing the activity scopes the listener to its lifecycle, so the listener is removed
        // when the activity stops.
        task.addOnSuccessListener(this, new SatelliteMapResultHandler(this));
        LocationSettingsFailureHandler onError = new LocationSettingsFailureHandler(this);
        // Bind the failure listener to this activity's lifecycle
        task.addOnFailureListener(this, onError);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check for the integer request code originally supplied to startResolutionForResult().
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                // Only a cancelled resolution changes state; RESULT_OK just logs, and any other
                // result code falls through with no effect.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.i("MainActivity", "User agreed to make required location settings changes.");
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.i("MainActivity", "User chose not to make required location settings changes.");
                        // With the flag cleared, onPause skips removing updates and
                        // onRequestPermissionsResult skips requesting them, until onResume sets
                        // the flag again.
                        requestingLocationUpdates = false;
                        updateMapCamera();
                        break;
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satellite_map_new);
        messageText = findViewById(R.id.message);
        messageText.setVisibility(View.VISIBLE);
        // Makes the message blink: a 50 ms fade from invisible to opaque, starting after a 20 ms
        // offset, reversed and repeated forever.
        AlphaAnimation blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
        blinkAnimation.setDuration(50);
        blinkAnimation.setStartOffset(20);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        messageText.startAnimation(blinkAnimation);
        ///SensorManager
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.myMap);
        // Registers this activity as the map callback. onMapReady() stores the map later, and
        // updateMapCamera only moves the camera after that.
        mapFragment.getMapAsync(SatelliteMapNewActivity.this);

        selectSatelliteText = findViewById(R.id.SelectSatellite);
        compassDial = findViewById(R.id.IVCompassDail);
        greenIndicator = findViewById(R.id.IVGreen);
        infoText = findViewById(R.id.infoTV);
        compassLayout = findViewById(R.id.CompassL);
        mapLayout = findViewById(R.id.MapL);
        compassButton = findViewById(R.id.SatCompassBtn);
        mapButton = findViewById(R.id.SatMapBtn);
        selectSatelliteText.setOnClickListener(new SatelliteMapNewClickListener(this, 1));

        // Only one of the two layouts is made visible here; onSensorChanged draws only when a
        // compass exists and the compass layout is visible.
        boolean hasCompass = getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
        if (hasCompass) {
            compassLayout.setVisibility(View.VISIBLE);
        } else {
            mapLayout.setVisibility(View.VISIBLE);
        }


        compassButton.setOnClickListener(new CompassSensorCheckListener(this));

        mapButton.setOnClickListener(new ShowMapToggleListener(this));
        // Defaults to false so onPause and onResume never unbox a null; a saved value replaces it
        // when the bundle has one.
        requestingLocationUpdates = false;
        if (savedInstanceState != null) {
            if (savedInstanceState.keySet().contains("requesting-location-updates")) {
                requestingLocationUpdates = savedInstanceState.getBoolean(
                        "requesting-location-updates");
            }

            if (savedInstanceState.keySet().contains("location")) {
                lastLocation = savedInstanceState.getParcelable("location");
            }

            // Runs only on restore. If onMapReady has not stored the map yet, only the static
            // coordinates are updated.
            updateMapCamera();
        }
        compassDot = findViewById(R.id.compdot);
        mapDot = findViewById(R.id.mapdot);
        mapDot.setVisibility(View.VISIBLE);
        locationTracker = new LocationService(this);
        // When GPS is off, the GPS settings dialog is shown; the tracker's coordinates are still
        // read below for the geocoder.
        if (locationTracker.gpsEnabled) {
            double latitude = locationTracker.getLatitude();
            double longitude = locationTracker.getLongitude();
            Log.e("TAG", "lat: " + latitude);
            Log.e("TAG", "long: " + longitude);
        } else {
            locationTracker.showGpsSettingsDialog();
        }

        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());
        try {
            // Reverse-geocodes the tracker's coordinates and logs only the first address. An
            // IOException from the lookup is caught, so onCreate still goes on to set up location
            // updates.
            addresses = geocoder.getFromLocation(locationTracker.getLatitude(), locationTracker.getLongitude(), 1); // at most one result

            if (addresses != null && !addresses.isEmpty()) {
                String address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String country = addresses.get(0).getCountryName();
                String subAdminArea = addresses.get(0).getSubAdminArea();
                String adminArea = addresses.get(0).getAdminArea();
                Log.d("MainActivity", "locationname: " + addresses);
                Log.d("MainActivity", "locationname: " + addresses);
                Log.e("TAG", "GetLocation1: " + country);
                Log.e("TAG", "GetLocation2: " + subAdminArea);
                Log.e("TAG", "GetLocation3: " + adminArea);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        settingsClient = LocationServices.getSettingsClient(this);
        // The last known fix arrives asynchronously; a null result, which means the device has no
        // fix, leaves lastLocation as it was.
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, location -> { if (location != null) lastLocation = location; });
        locationCallback = new LocationUpdateCallback(this);
        // Asks for high-accuracy fixes every 10 s, no more often than every 5 s, and only after a
        // move of at least 2 m.
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setSmallestDisplacement(2);
        List<LocationRequest> requests = new ArrayList<>();
        if (locationRequest != null) {
            requests.add(locationRequest);
        }
        // Wraps the location request so that requestLocationUpdates can check the device settings
        // against it.
        locationSettingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).build();

        Log.e("TAG", "onCreate: " + selectSatelliteText.getText().toString());
    }
    @Override
    public final void onPause() {
        super.onPause();
        if (!requestingLocationUpdates) {
            Log.d("MainActivity", "stopLocationUpdates: updates never requested, no-op.");
        } else {
            // Remove location updates while the activity is paused.
            String listenerType = LocationCallback.class.getSimpleName();
            if (locationCallback == null) {
                throw new NullPointerException("Listener must not be null");
            }
            if (TextUtils.isEmpty(listenerType)) {
                throw new IllegalArgumentException("Listener type must not be empty");
            }
            // The completion, whether it succeeded or failed, goes to
            // LocationSettingsFailureHandler, which is bound to this activity's lifecycle.
            Task<Void> resultTask = fusedLocationClient.removeLocationUpdates(locationCallback);
            LocationSettingsFailureHandler onComplete = new LocationSettingsFailureHandler(this);
            resultTask.addOnCompleteListener(this, onComplete);
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null) {
            sensorManager.unregisterListener(this);
        }
    }
    @Override
    public final void onRestart() {
        super.onRestart();

    }
    @Override
    public final void onResume() {
        super.onResume();
        ///onResume register Listner
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(
                    Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
        }

        // Within {@code onPause()}, we remove location updates. Here, we resume receiving
        // location updates if the user has requested them.
        if (requestingLocationUpdates == false) {
            requestingLocationUpdates = true;
            requestLocationUpdates();
        }
        // After the block above the flag is always true, so this branch depends only on whether
        // fine location is granted; without that permission, a permission request starts instead.
        if (requestingLocationUpdates && checkPermissions()) {
            requestLocationUpdates();
        } else if (!checkPermissions()) {
            requestPermissions();
        }

        updateMapCamera();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saved under the same keys that onCreate reads back; a null lastLocation is restored as
        // null.
        outState.putBoolean("requesting-location-updates", requestingLocationUpdates);
        outState.putParcelable("location", lastLocation);
        // Call the superclass to save any view hierarchy.
        super.onSaveInstanceState(outState);

    }

    /**
     * Returns true only when ACCESS_FINE_LOCATION is granted; coarse location alone counts as not
     * granted.
     */
    protected boolean checkPermissions() {
        int permissionState = ContextCompat.checkSelfPermission
                (this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for fine location. If the user denied it before, a snackbar with an OK action explains
     * why and leaves the next step to CompassClickListener. Otherwise the system dialog opens
     * directly, and the answer returns in onRequestPermissionsResult with code 34.
     */
    private void requestPermissions() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
        // Provide an additional rationale to the user if the permission was denied before.
        if (shouldProvideRationale) {
            Log.i("MainActivity", "Displaying permission rationale to provide additional context.");

            showSnackbar(com.satellitefinder.satellitecompass.director.cilometer.R.string.permission_rationale, android.R.string.ok,
                    new CompassClickListener(this, 1));

        } else {
            Log.i("MainActivity", "Requesting permission");
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        boolean hasCompass = getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
        if (hasCompass && compassLayout.getVisibility() == View.VISIBLE) {
            float degree;
            Animation ra;
            String satelliteLabel = selectedSatelliteName;
            String defaultLabel = "";

            // Once the picker has stored a name, this indicator branch runs; the initial empty
            // name leads to the else branch.
            if (satelliteLabel != defaultLabel) {
                degree = Math.round(sensorEvent.values[0]);
                infoText.setVisibility(View.VISIBLE);
                greenIndicator.setVisibility(View.VISIBLE);
                int satelliteDegree = Integer.parseInt(azimuth);
                int headingDegree = (int) degree;
                // The indicator turns from the satellite azimuth minus the heading to minus the
                // heading. With azimuth 200 and heading 30, it animates from 170 to -30 over 210
                // ms, around a pivot slightly past its centre.
                ra = new RotateAnimation(satelliteDegree - headingDegree, -headingDegree, Animation.RELATIVE_TO_SELF,
                        0.51f, Animation.RELATIVE_TO_SELF,
                        0.51f);
                ra.setInterpolator(new LinearInterpolator());

                ra.setDuration(210);
                greenIndicator.startAnimation(ra);
                // Replaces the indicator animation held in ra with the dial animation, which the
                // shared code after the if then starts.
                ra = new RotateAnimation(currentAzimuth, -degree, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
            } else {
                degree = Math.round(sensorEvent.values[0]);
                infoText.setVisibility(View.GONE);
                greenIndicator.setVisibility(View.GONE);

                ra = new RotateAnimation(currentAzimuth, -degree, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);

            }
            ra.setDuration(210);
            // Fill-after keeps the dial at its end angle after the animation finishes, and that
            // angle is where the next event starts.
            ra.setFillAfter(true);
            compassDial.startAnimation(ra);
            currentAzimuth = -degree;
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Handles the result of the location permission request.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("MainActivity", "onRequestPermissionResult");
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i("MainActivity", "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted.
                if (requestingLocationUpdates) {
                    // Updates start only while the flag is set; a cancelled settings resolution
                    // clears it.
                    Log.i("MainActivity", "Permission granted, updates requested, starting location updates");
                    requestLocationUpdates();
                }
            } else {
                // Permission denied: tell the user via a SnackBar, with a shortcut to the settings.
                showSnackbar(com.satellitefinder.satellitecompass.director.cilometer.R.string.permission_denied_explanation,
                        com.satellitefinder.satellitecompass.director.cilometer.R.string.settings,
                        new SatelliteMapNewClickListener(this, 0));

            }
        }
    }

    /**
     * Copies lastLocation into the static coordinates and SatelliteFinderActivity.lastLocation.
     * Once the map exists, it turns on the my-location layer and centres the camera on the fix at
     * zoom 18. A null location changes nothing, and a missing map stops the method after the
     * copies.
     */
    public final void updateMapCamera() {
        // In case the user is viewing the map, zoom to their last known location
        if (lastLocation != null) {
            currentLatitude = lastLocation.getLatitude();
            currentLongitude = lastLocation.getLongitude();
            SatelliteFinderActivity.lastLocation = lastLocation;  // where the satellite picker reads the fix
            if (googleMap == null) {
                return;
            }
            try {
                // Show the current location in Google Map
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            } catch (SecurityException exception) {
                // Without location permission the my-location layer throws SecurityException; the
                // exception is logged and the camera still moves.
                Log.e("Exception: %s", exception.getMessage());
            }
            googleMap.moveCamera(CameraUpdateFactory
                    .newLatLngZoom(new LatLng
                                    (lastLocation.getLatitude(), lastLocation.getLongitude())
                            , 18));

        }

    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Only stores the map; the camera moves on the next updateMapCamera call.
        this.googleMap = googleMap;
    }

}
