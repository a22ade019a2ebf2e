// Stand-in for Google Play services (the real client only talks to the Google Play services app on a
// device, which the Robolectric host lacks): the result of a failed GoogleApiClient connection.
// The stand-in's client always connects, so none is ever made.
package com.google.android.gms.common;

public final class ConnectionResult {

    private ConnectionResult() {
    }
}
