/*
 * Checks the map screen that draws a line from the user's fix to the chosen satellite, using the
 * Maps classes under Robolectric. setUp grants both location permissions, enables GPS and clears
 * the static fix; startWithFix seeds a last known location at 48.2, 16.4 so the map is created on
 * start, and click() idles the main looper after each tap so posted work has run before the
 * asserts. The tests follow the fix from start-up and from later provider updates, the picker's
 * result, the map-type buttons and their need for map and network, the connectivity receiver's
 * lifetime, and the compass button's sensor check.
 */
package com.velvenex.satellitefinderfinal.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CustomCap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.satellitefinder.satellitecompass.director.cilometer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import compass.SatelliteBearing;
import data.PointOfInterest;
import models.FragmentSatelliteModel;

@RunWith(RobolectricTestRunner.class)
public class SatelliteMapActivityTest {

    /**
     * Toast for a map-type button pressed without a map or without network; compared word for
     * word, spacing included.
     */
    private static final String NOT_READY = "please wait  map is not ready now !! Please Check your Internet Connection";

    private Application app;
    private LocationManager locationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Static fix shared with other screens; cleared so the no-fix test really starts without
        // one.
        SatelliteFinderActivity.lastLocation = null;
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private SatelliteMapActivity startWithFix() {
        // Served as the GPS provider's last known location when the activity asks during setup.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(48.2, 16.4));
        SatelliteMapActivity activity = Robolectric.buildActivity(SatelliteMapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(SatelliteMapActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mapShowsYouThenTheLineToTheChosenSatellite() {
        SatelliteMapActivity activity = startWithFix();
        GoogleMap map = activity.googleMap;
        assertNotNull(map);
        assertEquals(new LatLng(48.2, 16.4), map.getCameraPosition().target);
        // The camera centres on the start fix at zoom 16, with the satellite map type.
        assertEquals(16f, map.getCameraPosition().zoom, 0f);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertEquals("Your Position", map.markers.get(0).getTitle());
        assertTrue(map.isMyLocationEnabled());

        // A fix from the provider becomes the line's start.
        shadowOf(locationManager).simulateLocation(fix(48.3, 16.5));
        shadowOf(Looper.getMainLooper()).idle();

        click(activity, R.id.btn_SelectSatellite);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectSatActivity.class.getName(), picker.getComponent().getClassName());
        // Built by hand in place of the picker's answer, for the later fix 48.3, 16.5; the line
        // checked below ends on the equator at longitude 19.2.
        SatelliteBearing astra = new SatelliteBearing(
                new FragmentSatelliteModel("Astra 1KR", "19.2\u00b0E", "Ku", "19.2"), 48.3, 16.5);
        // Delivered under the key "satObject", the extra the activity reads the choice from.
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK,
                new Intent().putExtra("satObject", astra));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Astra 1KR", ((TextView) activity.findViewById(R.id.selcettext)).getText().toString());
        assertEquals("Astra 1KR", PointOfInterest.satelliteName);
        assertEquals("19.2\u00b0E", PointOfInterest.satellitePosition);
        // Still one marker: choosing a satellite does not add a second.
        assertEquals(1, map.markers.size());
        // The camera moves to the latest fix, 48.3, 16.5, not the start fix.
        assertEquals(new LatLng(48.3, 16.5), map.getCameraPosition().target);
        Polyline line = map.polylines.get(0);
        // The line runs from the fix to the point on the equator below the satellite at 19.2°E.
        assertEquals(Arrays.asList(new LatLng(48.3, 16.5), new LatLng(0, 19.2)), line.getPoints());
        // 0xff00ff00 is opaque green in ARGB.
        assertEquals(0xff00ff00, line.getColor());
        assertTrue(line.getEndCap() instanceof CustomCap);

        // The info dialog shows the chosen satellite and the fix.
        click(activity, R.id.btn_Satinfo);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Satellite:   Astra 1KR",
                ((TextView) dialog.findViewById(R.id.sat_NameText)).getText().toString());
        assertEquals("Position:    19.2\u00b0E",
                ((TextView) dialog.findViewById(R.id.sat_PositionText)).getText().toString());
        // 48.3 is shown rounded to whole degrees.
        assertEquals("Latitude:    48", ((TextView) dialog.findViewById(R.id.loc_LatText)).getText().toString());
        dialog.findViewById(R.id.btn_OKDialog).performClick();
        assertFalse(dialog.isShowing());

        // My location brings the camera back to the latest fix.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(0, 19.2)));
        click(activity, R.id.btn_mapCurrentLoc);
        assertEquals(new LatLng(48.3, 16.5), map.getCameraPosition().target);
    }

    @Test
    public void mapTypeButtonsSwitchOnlyWithMapAndNetwork() {
        SatelliteMapActivity activity = startWithFix();
        GoogleMap map = activity.googleMap;
        click(activity, R.id.hybrid);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        // The chosen type's button takes its highlighted background.
        assertEquals(R.drawable.hybird_select,
                shadowOf(activity.findViewById(R.id.hybrid).getBackground()).getCreatedFromResId());
        click(activity, R.id.terrian);
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.getMapType());
        click(activity, R.id.imageView9);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        // After normal is chosen, the hybrid button is back on its unselected drawable.
        assertEquals(R.drawable.hybrid_map,
                shadowOf(activity.findViewById(R.id.hybrid).getBackground()).getCreatedFromResId());
        click(activity, R.id.satellitemap);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());

        // The connectivity broadcast turns the network off: the buttons only toast.
        NetworkInfo offline = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        // The receiver reads the NetworkInfo under the "networkInfo" extra; a disconnected one
        // marks the network as off.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo", offline));
        shadowOf(Looper.getMainLooper()).idle();
        click(activity, R.id.hybrid);
        // The type stays satellite and only the toast appears.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertEquals(NOT_READY, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutFixThereIsNoMapAndTheButtonsSaySo() {
        // No last known location is seeded here, so the activity starts without a fix and builds
        // no map.
        ActivityController<SatelliteMapActivity> controller = Robolectric.buildActivity(SatelliteMapActivity.class).setup();
        SatelliteMapActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Location not Detected", ShadowToast.getTextOfLatestToast());
        assertNull(activity.googleMap);

        click(activity, R.id.btn_SelectSatellite);
        // Without a fix, the select button toasts and starts no picker.
        assertEquals(app.getString(R.string.check_currentLatLng), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        click(activity, R.id.satellitemap);
        assertEquals(NOT_READY, ShadowToast.getTextOfLatestToast());
        click(activity, R.id.btn_mapCurrentLoc);
        // The current-location button without a map has its own message.
        assertEquals("Map is not Ready right Now!! Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.btn_Satinfo);
        assertEquals(app.getString(R.string.toast_plz_select_sat), ShadowToast.getTextOfLatestToast());

        // A later fix places you on the map.
        shadowOf(locationManager).simulateLocation(fix(48.3, 16.5));
        shadowOf(Looper.getMainLooper()).idle();
        // The first fix creates the map and centres it there.
        assertEquals(new LatLng(48.3, 16.5), activity.googleMap.getCameraPosition().target);
        // With the map but without a fix, my location says so.
        SatelliteFinderActivity.lastLocation = null;
        // Clears earlier toasts so the next assert reads only this click's toast.
        ShadowToast.reset();
        click(activity, R.id.btn_mapCurrentLoc);
        assertEquals(app.getString(R.string.toast_plz_select_sat), ShadowToast.getTextOfLatestToast());

        // Connectivity is tracked while the screen is in front, once however often it resumes.
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Pausing and resuming again must not register a second receiver.
        controller.pause().resume();
        assertEquals(1, shadowOf(app).getReceiversForIntent(connectivity).size());
        controller.pause().stop().destroy();
        // After destroy no receiver is left for the action.
        assertFalse(shadowOf(app).hasReceiverForIntent(connectivity));
    }

    @Test
    public void compassButtonOpensTheFinderOnlyWithBothSensors() {
        SatelliteMapActivity activity = startWithFix();
        // With neither a magnetometer nor an accelerometer registered, the button toasts and
        // starts nothing.
        click(activity, R.id.btn_satbyCompass);
        assertEquals(app.getString(R.string.comp_does_supp), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        SensorManager sensors = (SensorManager) app.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        click(activity, R.id.btn_satbyCompass);
        // With both sensors present it opens the finder and closes this screen.
        assertEquals(SatelliteActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
