/*
 * Stores the newest fix from each fused-location batch on the map activity and then refreshes its
 * camera.
 */
package app.ui;

import com.velvenex.satellitefinderfinal.Activities.SatelliteMapNewActivity;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public final class LocationUpdateCallback extends LocationCallback {

    public final SatelliteMapNewActivity activity;

    public LocationUpdateCallback(SatelliteMapNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // Locations come oldest first, so the last index is the newest fix. An empty batch sets
        // lastLocation to null rather than keeping the previous fix.
        activity.lastLocation = locationResult.getLocations().size() == 0 ? null : locationResult.getLocations().get(locationResult.getLocations().size() - 1);
        activity.updateMapCamera();
    }

}
