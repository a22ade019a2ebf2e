package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velvenex.satellitefinderfinal.Activities.SatelliteActivity;
import com.velvenex.satellitefinderfinal.Activities.SatelliteFinderActivity;
import com.velvenex.satellitefinderfinal.Activities.SelectSatActivity;
import com.satellitefinder.satellitecompass.director.cilometer.R;

/**
 * Click listener whose kind, fixed at construction, picks the action:
 * <ul>
 *   <li>{@code kind == 0}: SatelliteActivity's select button; opens the satellite picker once a
 *       location fix is known</li>
 *   <li>{@code kind == 1} and {@code kind == 3}: dismiss the given dialog</li>
 *   <li>{@code kind == 2}: the home's satellite finder button; opens SatelliteActivity</li>
 * </ul>
 */
public final class ClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> {
                SatelliteActivity activity = (SatelliteActivity) target;
                activity.selectSatelliteButton.startAnimation(activity.bonusAnimation);
                // The look angles are computed for the current fix, so the picker needs one.
                if (SatelliteFinderActivity.lastLocation == null) {
                    Toast.makeText(activity, R.string.toast_plz_select_sat, Toast.LENGTH_SHORT).show();
                } else {
                    activity.satellitePicker.launch(new Intent(activity, SelectSatActivity.class));
                }
            }
            case 2 -> {
                SatelliteFinderActivity activity = (SatelliteFinderActivity) target;
                v.startAnimation(activity.bonusAnimation);
                activity.startActivity(new Intent(activity, SatelliteActivity.class));
            }
            default -> ((Dialog) target).dismiss();
        }
    }
}
