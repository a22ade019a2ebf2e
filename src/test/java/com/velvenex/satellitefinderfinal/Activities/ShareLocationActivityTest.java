/*
 * Tests ShareLocationActivity, which shows the current fix and starts a share chooser whose text
 * carries a map link with the coordinates at six decimals. The tests cover a last-known fix
 * present at start, fixes arriving after start from two providers, and location turned off, which
 * prompts with request code 199 and checks again when the result is OK. Each test sets the shadow
 * providers and fixes before building the activity with setup(), then idles the main looper so
 * that queued deliveries and the started chooser are recorded.
 */
package com.velvenex.satellitefinderfinal.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareLocationActivityTest {

    /**
     * JUnit makes a new instance for each test, so both fields are fetched again for every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

    @Test
    public void showsAndSharesTheCurrentFixWithAMapLink() {
        turnLocationOnWithFix();
        ShareLocationActivity activity = Robolectric.buildActivity(ShareLocationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.locationText.getText().toString().contains("51.507400"));
        // The chooser starts without any tap once a fix is known, wrapping an ACTION_SEND intent
        // whose text holds the map link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://maps.google.com/maps?q=51.507400,-0.127800"));
    }

    @Test
    public void aFixArrivingLaterIsSharedOnce() {
        // Both providers are on but have no last-known fix, so nothing is shared at startup.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ShareLocationActivity activity = Robolectric.buildActivity(ShareLocationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // GPS and network report the same fix together, then the device moves on.
        for (double latitude : new double[] {48.8566, 40.4168}) {
            for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location fix = new Location(provider);
                fix.setLatitude(latitude);
                fix.setLongitude(2.3522);
                fix.setTime(System.currentTimeMillis());
                shadowOf(locationManager).simulateLocation(fix);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("q=48.856600,2.352200"));
        // No second chooser follows from the other three fixes.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void locationOffPromptsWithRequestCode199AndTheCheckRunsAgainOnOk() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ShareLocationActivity activity = Robolectric.buildActivity(ShareLocationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With both providers off the activity starts the settings resolution with request code
        // 199 and has no location yet.
        assertEquals(199, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertNull(activity.currentLocation);

        turnLocationOnWithFix();
        // Turning GPS on with a fix and delivering RESULT_OK on code 199 makes the activity check
        // again and take the 51.5074 fix.
        activity.onActivityResult(199, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(51.5074, activity.currentLocation.getLatitude(), 1e-9);
    }

    /**
     * Enables GPS and sets 51.5074, -0.1278 as its last-known fix; the network provider is left as
     * it was.
     */
    private void turnLocationOnWithFix() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5074);
        fix.setLongitude(-0.1278);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }
}
