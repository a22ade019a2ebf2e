/*
 * Checks that SettingActivity's sound and vibration switches show the "sound" and "vib" booleans
 * from the default shared preferences, that clicking each switch stores its new state, and that a
 * new instance reads the stored state back.
 */
package com.velvenex.satellitefinderfinal.Activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void switchesShowSavedPreferencesAndSaveChanges() {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the value is in place before the activity reads it.
        preferences.edit().putBoolean("sound", true).commit();

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(activity.soundSwitch.isChecked());
        assertFalse(activity.vibrationSwitch.isChecked());
        // Loading the saved state must not write it back.
        assertFalse(preferences.contains("vib"));

        activity.soundSwitch.performClick();
        activity.vibrationSwitch.performClick();
        // The defaults passed here are the opposite of the expected values, so a missing key fails
        // the assert.
        assertFalse(preferences.getBoolean("sound", true));
        assertTrue(preferences.getBoolean("vib", false));

        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(reopened.soundSwitch.isChecked());
        assertTrue(reopened.vibrationSwitch.isChecked());
    }
}
