package compass;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.satellitefinder.satellitecompass.director.cilometer.R;

/**
 * The device's position from {@link LocationManager}: which providers are on, and the last fix
 * they know (GPS first, then network). Without a fix the coordinates read 0.
 */
public class LocationService {

    public final Context context;
    public final LocationManager locationManager;
    public boolean gpsEnabled;
    public boolean isNetworkEnabled;
    public Location location;

    public LocationService(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    /** Reads the providers' state and their last known fix again; returns the fix or null. */
    public Location getLocation() {
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        try {
            Location fix = gpsEnabled ? locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
            if (fix == null && isNetworkEnabled) {
                fix = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (fix != null) {
                location = fix;
            }
        } catch (SecurityException e) {
            // Location permission not granted: no fix.
        }
        return location;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    /** Asks to turn location on: yes opens the system location settings, no closes the dialog. */
    public void showGpsSettingsDialog() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.gps_dialog_title)
                .setMessage(R.string.gps_dialog_messg)
                .setPositiveButton(R.string._btn_dialog_yes, (dialog, which) ->
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(R.string.btn_dialog_no, null)
                .show();
    }
}
