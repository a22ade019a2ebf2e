/*
 * Shows a compass screen with the device's coordinates and address. onCreate binds the views,
 * creates the sensor handler and its rotation listener, then starts a thread that waits two
 * seconds before building a LocationService on the UI thread. If the service reports the network
 * enabled, its coordinates fill the two labels; otherwise its settings dialog is shown. A further
 * thread then reverse-geocodes the service's coordinates and posts the first address line to the
 * marquee. Sensor listeners are registered in onStart and onResume and unregistered in onPause and
 * onStop, so registration follows the screen's visible lifecycle.
 */
package com.velvenex.satellitefinderfinal.Activities;

import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import compass.CompassSensor;
import compass.LocationService;

import com.satellitefinder.satellitecompass.director.cilometer.R;

import app.ui.CompassRotationListener;
import app.ui.NoOpDialogListener;


import util.AdManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class CompassActivity extends AppCompatActivity {

    public final String tag = "CompassActivity";
    public float azimuth;
    public AdManager ads;
    /**
     * Created in onCreate and used by all four lifecycle methods, which rely on onCreate having
     * set it before onStart runs.
     */
    public CompassSensor sensorHandler;
    public TextView marqueeView;
    public ImageView dialImage;
    public TextView sotwLabel;
    public TextView latitudeView;
    public TextView longitudeView;
    /**
     * Stays null until the delayed UI-thread task runs, about two seconds after onCreate, so code
     * that reads it earlier must allow for null.
     */
    public LocationService gps;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set the content view
        setContentView(R.layout.activity_compass);
        // Get the compass view
        sotwLabel = findViewById(R.id.sotw_label);
        ImageView arrowView = findViewById(R.id.main_image_hands);
        marqueeView = findViewById(R.id.marquee);
        dialImage = findViewById(R.id.main_image_dial);
        latitudeView = findViewById(R.id.latitude);
        longitudeView = findViewById(R.id.longitude);
        // A TextView set to marquee ellipsizing only scrolls while selected, so without this call
        // the address text would stay still.
        marqueeView.setSelected(true);
        FrameLayout frameLayout = findViewById(R.id.native_ads);
        ads = new AdManager(this);
        // Initialize the compass sensor handler
        sensorHandler = new CompassSensor(this);
        // The listener is attached here in onCreate, before onStart first calls registerListeners.
        sensorHandler.listener = new CompassRotationListener(this);  // Set the sensor listener

        // The two-second wait runs on a plain thread so onCreate returns at once; an interrupt
        // only ends the wait early, because the exception is swallowed.
        new Thread() {
            @Override
            public final void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }
                // Views may only be changed on the UI thread, so the service and the label updates
                // are done in this posted Runnable.
                CompassActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        gps = new LocationService(CompassActivity.this);

                        // For example, a latitude of 48.85 makes the label read "Lati: 48.85"; the
                        // labels are left as they are when the flag is false.
                        if (gps.isNetworkEnabled) {
                            double latitude = gps.getLatitude();
                            double longitude = gps.getLongitude();
                            latitudeView.setText("Lati: " + String.valueOf(latitude));
                            longitudeView.setText("Longi: " + String.valueOf(longitude));
                            Log.d("CompassActivity", "Create: " + gps.getLocation());
                        } else {
                            // Ask user to enable GPS/network in settings.
                            gps.showGpsSettingsDialog();
                        }
                        Geocoder geocoder;
                        // The default locale makes the address lines come back in the device's
                        // language.
                        geocoder = new Geocoder(CompassActivity.this, Locale.getDefault());

                        // The lookup may go to the network, so it runs on its own thread and only
                        // the text is set on the UI thread.
                        new Thread() {
                            @Override
                            public final void run() {
                                List<Address> addresses;
                                try {
                                    // At most one address is requested. On IOException, or with no
                                    // result, the marquee keeps its previous text.
                                    addresses = geocoder.getFromLocation(gps.getLatitude(), gps.getLongitude(), 1);
                                    if (addresses != null && addresses.size() > 0) {
                                        // Only the first line of the first address is shown; the
                                        // whole list is logged below.
                                        String locationname = addresses.get(0).getAddressLine(0);

                                        Log.d("CompassActivity", "locationname: " + addresses);

                                        // locationname is effectively final, so the lambda can
                                        // capture it and set it on the UI thread.
                                        runOnUiThread(() -> marqueeView.setText(locationname));
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();

                    }
                });

            }

        }.start();

        // Warn if the device does not have the compass sensor
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {

            AlertDialog.Builder alert = new AlertDialog.Builder(this);  // Create an alert dialog
            alert.setTitle("Unsupported Device!");  // Set title
            alert.setMessage("Unfortunately, this device doesn't have a magnetometer sensor. No compass app can be function on your device;");  // Set message
            alert.setPositiveButton("OK", new NoOpDialogListener());
            alert.create().show();
        }


    }

    @Override
    public final void onPause() {
        super.onPause();
        // Both onPause and onStop unregister, so when the screen stops the second call follows the
        // first, matching the two registration calls in onResume and onStart.
        sensorHandler.sensorManager.unregisterListener(sensorHandler);
    }

    @Override
    public final void onStop() {
        super.onStop();
        sensorHandler.sensorManager.unregisterListener(sensorHandler);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registration happens on every resume, after onStart has already registered once on a
        // fresh start.
        sensorHandler.registerListeners();
    }

    @Override
    public final void onStart() {
        super.onStart();
        sensorHandler.registerListeners();
    }
}
