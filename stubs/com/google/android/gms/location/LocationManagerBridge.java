// Stand-in for Google Play services (the real client only talks to the Google Play services app on a
// device, which the Robolectric host lacks): the android.location.LocationManager work behind
// LocationServices.FusedLocationApi and FusedLocationProviderClient.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

final class LocationManagerBridge {

    // Each app listener or callback has one registration; a new request replaces the old one.
    private static final Map<Object, android.location.LocationListener> REGISTERED = new HashMap<>();

    private LocationManagerBridge() {
    }

    // The newest last known fix of the enabled providers (the more accurate one on a tie), or null.
    static Location lastLocation(Context context) {
        LocationManager manager = manager(context);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime()
                    || location.getTime() == best.getTime() && location.getAccuracy() < best.getAccuracy())) {
                best = location;
            }
        }
        return best;
    }

    // GPS and network for high accuracy, network alone otherwise; fixes come on the given looper,
    // else the calling thread's, else the main one.
    static synchronized void request(Context context, Object key, LocationRequest request, Looper looper,
                                     android.location.LocationListener listener) {
        remove(context, key);
        if (looper == null) {
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }
        LocationManager manager = manager(context);
        for (String provider : manager.getAllProviders()) {
            if (LocationManager.NETWORK_PROVIDER.equals(provider) || LocationManager.GPS_PROVIDER.equals(provider)
                    && request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                manager.requestLocationUpdates(provider, request.getFastestInterval(),
                        request.getSmallestDisplacement(), listener, looper);
            }
        }
        REGISTERED.put(key, listener);
    }

    static synchronized void remove(Context context, Object key) {
        android.location.LocationListener listener = REGISTERED.remove(key);
        if (listener != null) {
            manager(context).removeUpdates(listener);
        }
    }

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
