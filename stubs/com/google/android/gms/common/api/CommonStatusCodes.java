// Stand-in for Google Play services (the real client only talks to the Google Play services app on a
// device, which the Robolectric host lacks): the status codes the project reads.
package com.google.android.gms.common.api;

public class CommonStatusCodes {

    public static final int RESOLUTION_REQUIRED = 6;

    protected CommonStatusCodes() {
    }
}
