// Stand-in for Google Play services (the real map only draws through the Google Play services app
// on a device, which the Robolectric host lacks): how a line ends; this plain one is the
// butt end.
package com.google.android.gms.maps.model;

public class Cap {

    protected Cap() {
    }
}
