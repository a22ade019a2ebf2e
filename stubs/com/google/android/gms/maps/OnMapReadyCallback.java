// Stand-in for Google Play services (the real map only draws through the Google Play services app
// on a device, which the Robolectric host lacks): told when a SupportMapFragment's map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
