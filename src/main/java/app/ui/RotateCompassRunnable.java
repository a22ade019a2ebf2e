/*
 * Runs on the UI thread, posted by RotationListenerAdapter for each azimuth reading. It turns the
 * dial from the last stored azimuth to the new one and updates the text label. The activity's
 * azimuth field is the state shared between runs: each run reads it as the start angle and then
 * overwrites it.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import java.util.Objects;

import com.velvenex.satellitefinderfinal.Activities.CompassActivity;
import util.AdManager;

/** Rotates the compass dial image to the provided azimuth angle on the UI thread. */
public final class RotateCompassRunnable implements Runnable {

    public final CompassActivity activity;
    public final float angle;

    public RotateCompassRunnable(CompassActivity activity, float angle) {
        this.activity = activity;
        this.angle = angle;
    }

    @Override
    public final void run() {
        CompassActivity activity = this.activity;
        float angle = this.angle;
        Log.d(activity.tag, new StringBuilder("will set rotation from ").append(activity.azimuth).append(" to ").append(angle).toString());
        // Both angles are negated, so the dial turns against the heading and pivots on its own
        // centre. For example, going from azimuth 90 to angle 120 animates the rotation from -90
        // to -120 degrees.
        Animation animation = new RotateAnimation(-activity.azimuth, -angle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The azimuth is stored only after the animation is built, so the start angle above is
        // still the previous reading.
        activity.azimuth = angle;
        animation.setDuration(250L);
        animation.setRepeatCount(0);
        // fillAfter keeps the dial at the end angle once the 250 ms animation finishes, instead of
        // letting it snap back.
        animation.setFillAfter(true);
        View view = activity.dialImage;
        Objects.requireNonNull(view);
        view.startAnimation(animation);
        TextView sotwLabel = activity.sotwLabel;
        Objects.requireNonNull(sotwLabel);
        sotwLabel.setText(AdManager.format(angle));
    }
}
