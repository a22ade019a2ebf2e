// Stand-in for Google Play services (the real client only talks to the Google Play services app on a
// device, which the Robolectric host lacks): the outcome of a call through GoogleApiClient.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
