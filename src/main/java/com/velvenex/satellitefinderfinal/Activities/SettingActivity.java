/*
 * Shows two switches, for sound and vibration, backed by the default shared preferences under the
 * keys "sound" and "vib"; both are false when unset. Each switch writes its own key back through
 * its toggle listener.
 */
package com.velvenex.satellitefinderfinal.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.SwitchCompat;

import com.satellitefinder.satellitecompass.director.cilometer.R;

public class SettingActivity extends androidx.appcompat.app.AppCompatActivity {
    public SwitchCompat vibrationSwitch;
    public SwitchCompat soundSwitch;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting2);
        // Colours the navigation and status bars from app colour resources.
        getWindow().setNavigationBarColor(getResources().getColor(R.color.home_nav2));
        getWindow().setStatusBarColor(getResources().getColor(R.color.home_nav));
        vibrationSwitch = findViewById(R.id.vibration);
        soundSwitch = findViewById(R.id.sound_sound);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        boolean sound = preferences.getBoolean("sound", false);
        boolean vibration = preferences.getBoolean("vib", false);

        // The switches are set before the listeners are attached, so loading the stored values
        // does not write them back.
        soundSwitch.setChecked(sound);
        vibrationSwitch.setChecked(vibration);

        soundSwitch.setOnCheckedChangeListener(new SoundToggleListener(preferences));
        vibrationSwitch.setOnCheckedChangeListener(new VibrationToggleListener(preferences));
    }

}
