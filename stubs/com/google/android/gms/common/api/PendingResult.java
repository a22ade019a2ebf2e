// Stand-in for Google Play services (the real client only talks to the Google Play services app on a
// device, which the Robolectric host lacks): what the GoogleApiClient-based calls return. The
// stand-in's calls take effect at once, and the project reads nothing from it.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
}
