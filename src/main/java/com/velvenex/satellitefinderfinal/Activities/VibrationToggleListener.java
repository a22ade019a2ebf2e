/*
 * Stores the vibration switch's state under the "vib" preference key, which SettingActivity reads
 * when it opens.
 */
package com.velvenex.satellitefinderfinal.Activities;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

public final class VibrationToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SharedPreferences preferences;

    public VibrationToggleListener(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        this.preferences.edit().putBoolean("vib", isChecked).apply();
    }
}
