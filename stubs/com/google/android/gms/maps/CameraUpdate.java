// Stand-in for Google Play services (the real map only draws through the Google Play services app
// on a device, which the Robolectric host lacks): a camera move, to a target and possibly a zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition position) {
        return CameraPosition.fromLatLngZoom(target, zoom == null ? position.zoom : zoom);
    }
}
