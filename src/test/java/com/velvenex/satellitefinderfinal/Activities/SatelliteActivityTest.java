/*
 * Exercises the satellite finder screen, its picker and its info dialog under Robolectric, driving
 * the heading through a fake rotation-vector sensor. The finder reads shared static state:
 * SatelliteFinderActivity.lastLocation holds the fix, SatelliteActivity.targetAzimuth the chosen
 * bearing, and PointOfInterest the chosen name and position, so setUp resets them before every
 * test. chooseFirstSatellite runs the real pick round trip: the select button starts
 * SelectSatActivity for a result, the first row is tapped, and that result is handed back. turnTo
 * then pushes headings, and the tests read the texts, rotations, icon, vibration and speech that
 * follow.
 */
package com.velvenex.satellitefinderfinal.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.satellitefinder.satellitecompass.director.cilometer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import data.PointOfInterest;

@RunWith(RobolectricTestRunner.class)
public class SatelliteActivityTest {

    private Application app;
    /**
     * Shadow of the application's SensorManager; readings sent through it reach the listeners the
     * finder registered.
     */
    private ShadowSensorManager sensors;
    /**
     * Rotation-vector sensor added in setUp; one test removes it to reach the finder's no-sensor
     * path.
     */
    private Sensor rotation;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SatelliteFinderActivity.lastLocation = null;
        PointOfInterest.satelliteName = null;
        SatelliteActivity.targetAzimuth = 0;
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        // Registered before any activity is built, so the finder finds a heading sensor unless a
        // test takes it away.
        sensors.addSensor(rotation);
    }

    /**
     * Fix near London, used wherever the finder or the picker needs a location.
     */
    private static Location london() {
        Location fix = new Location("gps");
        fix.setLatitude(51.5);
        fix.setLongitude(-0.1);
        fix.setAltitude(35);
        fix.setAccuracy(4);
        return fix;
    }

    /** Sends a rotation-vector reading for a device turned about its z axis to the heading. */
    private void turnTo(int heading) {
        // Half the heading angle in radians, negated so the finder reads the heading clockwise;
        // the extra half degree puts the reading midway through the degree, so small float error
        // cannot push it into a neighbouring whole degree. The two values set below are the z and
        // w parts of a unit quaternion for a turn about z only.
        double half = -Math.toRadians(heading + 0.5) / 2;
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
                .setValues(new float[]{0f, 0f, (float) Math.sin(half), (float) Math.cos(half)})
                .setTimestamp(1).build());
    }

    /** Chooses the first satellite of the picker (Astra 19.2°E) as the select button does. */
    private void chooseFirstSatellite(SatelliteActivity finder) {
        // Goes through the finder's own button, so the request it starts is covered and not only
        // the result handling.
        finder.findViewById(R.id.btn_SelectSatellite).performClick();
        Intent pick = shadowOf(finder).getNextStartedActivityForResult().intent;
        assertEquals(SelectSatActivity.class.getName(), pick.getComponent().getClassName());
        SelectSatActivity picker = Robolectric.buildActivity(SelectSatActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.sat_RecyclerView);
        // The list must be measured and laid out before it binds any row; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Hands the picker's result code and data back to the finder as the answer to the request
        // it started.
        shadowOf(finder).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void chosenSatelliteIsFoundByTurningTheDevice() {
        // Set before the finder is built, because the picker only accepts a choice when a fix
        // exists (see the last test).
        SatelliteFinderActivity.lastLocation = london();
        ActivityController<SatelliteActivity> controller = Robolectric.buildActivity(SatelliteActivity.class).setup();
        SatelliteActivity finder = controller.get();
        chooseFirstSatellite(finder);
        assertEquals("Astra 1KR/1L/1M/1N", finder.selectText.getText().toString());
        // The picker's choice sets the static target bearing: 156° from the London fix to Astra at
        // 19.2°E.
        assertEquals(156, SatelliteActivity.targetAzimuth);
        assertEquals("19.2°E", PointOfInterest.satellitePosition);

        turnTo(95);
        // Heading 95 lies in the E band, and the target is 156 − 95 = 61° clockwise, hence "to the
        // right".
        assertEquals("95° E", finder.azimuthText.getText().toString());
        assertEquals("61° to the right", finder.offsetText.getText().toString());
        // The dial turns against the heading (−95), and the marker sits on it at the target
        // bearing (156), so on screen the marker points −95 + 156 = 61° from the top.
        assertEquals(-95f, finder.rotateLayout.getRotation(), 0);
        assertEquals(156f, finder.satelliteImageLayout.getRotation(), 0);
        assertEquals(61f, onScreenAngle(finder.satelliteImageLayout), 0);
        turnTo(170);
        // 156 − 170 = −14, so the target is 14° counter-clockwise.
        assertEquals("14° to the left", finder.offsetText.getText().toString());
        // Across north the offset is the shorter way round.
        SatelliteActivity.targetAzimuth = 10;
        turnTo(350);
        // Plain subtraction gives 10 − 350 = −340; the finder takes the shorter way, −340 + 360 =
        // 20° clockwise.
        assertEquals("20° to the right", finder.offsetText.getText().toString());
        // Restores the chosen bearing so the following readings compare against 156 again.
        SatelliteActivity.targetAzimuth = 156;

        // Feedback preferences off: the match shows but stays silent.
        turnTo(156);
        // An exact match replaces the offset text with the match string and turns it red.
        assertEquals(app.getString(R.string.perfct_deg), finder.offsetText.getText().toString());
        assertEquals(Color.RED, finder.offsetText.getCurrentTextColor());
        // The marker turns with the dial: at the match it stands under the arrow.
        assertEquals(0f, onScreenAngle(finder.satelliteImageLayout), 0);
        assertEquals(R.drawable.ic_satellite_azimuth_red,
                shadowOf(finder.satelliteAzimuthIcon.getDrawable()).getCreatedFromResId());
        // With both preferences unset, the match neither vibrates nor speaks.
        assertFalse(shadowOf(finder.vibrator).isVibrating());
        assertNull(shadowOf(finder.textToSpeech).getLastSpokenText());

        // commit writes synchronously, so the finder sees both switches on the very next reading.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("vib", true).putBoolean("sound", true).commit();
        // Moving off and back counts as reaching the target anew; the repeated 156 checks that
        // staying on target starts no second announcement.
        turnTo(157);
        turnTo(156);
        turnTo(156);
        // A single 200 ms vibration for the match.
        assertEquals(200, shadowOf(finder.vibrator).getMilliseconds());
        // Spoken once on reaching the target, not cut off by each following reading.
        assertEquals(Arrays.asList(app.getString(R.string.speak_match)),
                shadowOf(finder.textToSpeech).getSpokenTextList());

        turnTo(157);
        // One degree off the target brings back the white text and the plain marker icon.
        assertEquals(Color.WHITE, finder.offsetText.getCurrentTextColor());
        assertEquals(R.drawable.sate_image_dirc,
                shadowOf(finder.satelliteAzimuthIcon.getDrawable()).getCreatedFromResId());

        // Leaving the screen releases the speech engine.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(finder.textToSpeech).isShutdown());
    }

    /** The view's angle on the screen: its own rotation and its parents'. */
    private static float onScreenAngle(View view) {
        float angle = 0;
        // Walks up the parents while they are Views; the chain ends at the view root, which is not
        // a View.
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            angle += view.getRotation();
        }
        return angle;
    }

    @Test
    public void withoutHeadingSensorsTheFinderSaysSo() {
        // With no rotation-vector sensor the finder has no heading source and shows a dialog
        // instead.
        sensors.removeSensor(rotation);
        Robolectric.buildActivity(SatelliteActivity.class).setup();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(app.getString(R.string.close_dialog),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void headingTextNamesTheDirectionBand() {
        SatelliteActivity finder = Robolectric.buildActivity(SatelliteActivity.class).setup().get();
        // Neighbouring pairs straddle the band edges: 10/11 from N to NE, 80/81 from NE to E,
        // 280/281 from W to NW, 349/350 from NW back to N.
        int[] headings = {0, 10, 11, 45, 80, 81, 135, 175, 200, 265, 280, 281, 349, 350};
        String[] words = {" N", " N", " NE", " NE", " NE", " E", " SE", " S", " SW", " W", " W", " NW", " NW", " N"};
        for (int i = 0; i < headings.length; i++) {
            turnTo(headings[i]);
            assertEquals(headings[i] + "°" + words[i], finder.azimuthText.getText().toString());
        }
    }

    @Test
    public void infoDialogNeedsAFixAndAChosenSatellite() {
        SatelliteActivity finder = Robolectric.buildActivity(SatelliteActivity.class).setup().get();
        // Neither a fix nor a satellite yet: a toast and no dialog.
        finder.satInfoButton.performClick();
        assertEquals(app.getString(R.string.toast_plz_select_sat), ShadowToast.getTextOfLatestToast());

        SatelliteFinderActivity.lastLocation = london();
        finder.satInfoButton.performClick();
        // A fix alone still asks for a satellite, and no dialog opens.
        assertEquals("Select Satellite", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        chooseFirstSatellite(finder);
        finder.satInfoButton.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals("Satellite:   Astra 1KR/1L/1M/1N", text(info, R.id.sat_NameText));
        assertEquals("Azimuth:   156°", text(info, R.id.sat_AzimuthText));
        assertEquals("Position:    19.2°E", text(info, R.id.sat_PositionText));
        assertEquals("Elevation:   28°", text(info, R.id.sat_ElevationText));
        assertEquals("LNB skew:   -15°", text(info, R.id.sat_SkewText));
        // The fix's latitude 51.5 is shown rounded to whole degrees.
        assertEquals("Latitude:    52", text(info, R.id.loc_LatText));
        info.findViewById(R.id.btn_OKDialog).performClick();
        assertFalse(info.isShowing());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void pickerFiltersByNameAndNeedsAFix() throws InterruptedException {
        SatelliteFinderActivity.lastLocation = london();
        SelectSatActivity picker = Robolectric.buildActivity(SelectSatActivity.class).setup().get();
        // The picker lists 8 satellites before any filtering.
        assertEquals(8, picker.adapter.getItemCount());
        ((androidx.appcompat.widget.SearchView) picker.findViewById(R.id.search)).setQuery("astra", false);
        // The filtered list does not arrive within setQuery, so this polls up to 100 times, 10 ms
        // apart, idling the main looper each round until the count changes.
        for (int i = 0; i < 100 && picker.adapter.getItemCount() == 8; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Lowercase "astra" matches two capitalised names, so matching ignores case.
        assertEquals(2, picker.adapter.getItemCount());
        assertEquals("Astra 2E/2F/2G", picker.adapter.shown.get(1).name);

        // Without a fix, tapping a row toasts and keeps the picker open with no result set.
        SatelliteFinderActivity.lastLocation = null;
        SelectSatActivity withoutFix = Robolectric.buildActivity(SelectSatActivity.class).setup().get();
        RecyclerView list = withoutFix.findViewById(R.id.sat_RecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(app.getString(R.string.toast_plz_select_sat), ShadowToast.getTextOfLatestToast());
        assertFalse(withoutFix.isFinishing());
        // RESULT_CANCELED is the result an activity reports when none was set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(withoutFix).getResultCode());
    }
}
