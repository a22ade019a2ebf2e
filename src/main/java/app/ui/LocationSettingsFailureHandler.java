/*
 * Handles the outcome of a location-settings check for the map screen. On RESOLUTION_REQUIRED it
 * launches the system dialog, whose result returns to the activity under REQUEST_CHECK_SETTINGS.
 * On SETTINGS_CHANGE_UNAVAILABLE it shows a long toast and clears the activity's
 * requestingLocationUpdates flag. Every failure ends by refreshing the map camera. As a completion
 * listener, it clears the same flag once the task finishes.
 */
package app.ui;

import android.app.PendingIntent;
import android.content.IntentSender;
import android.util.Log;
import android.widget.Toast;

import com.velvenex.satellitefinderfinal.Activities.SatelliteMapNewActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public final class LocationSettingsFailureHandler implements OnFailureListener, OnCompleteListener<Void> {

    public final SatelliteMapNewActivity activity;

    public LocationSettingsFailureHandler(SatelliteMapNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        SatelliteMapNewActivity activity = this.activity;
        // getClass() throws a NullPointerException here if the activity is null; its result is
        // unused.
        activity.getClass();
        // The exception must be an ApiException, or this cast throws. Status codes other than 6 and 8502
        // only refresh the camera.
        int statusCode = ((ApiException) exception).getStatusCode();
        if (statusCode != LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            if (statusCode == LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE) {
                String message = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
                Log.e("MainActivity", message);
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                // The flag is cleared only in this branch; the resolvable branch leaves it as it
                // was.
                activity.requestingLocationUpdates = Boolean.FALSE;
            }
        } else {
            Log.i("MainActivity", "Location settings are not satisfied. Attempting to upgrade location settings ");
            try {
                // With RESOLUTION_REQUIRED the exception is expected to be a
                // ResolvableApiException carrying the dialog to show.
                ResolvableApiException resolvableApiException = (ResolvableApiException) exception;
                PendingIntent pendingIntent = resolvableApiException.getResolution();
                // A null resolution launches nothing, but the camera refresh below still runs.
                if (pendingIntent != null) {
                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), SatelliteMapNewActivity.REQUEST_CHECK_SETTINGS, null, 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException e) {
                // A failed launch is only logged; no toast is shown and the flag is untouched.
                Log.i("MainActivity", "PendingIntent unable to execute request.");
            }
        }
        // Runs after both branches and for any other status code.
        activity.updateMapCamera();
    }

    @Override
    public void onComplete(Task<Void> task) {
        // onComplete fires on success and on failure alike, so the flag ends up FALSE either way.
        activity.requestingLocationUpdates = Boolean.FALSE;
    }
}
