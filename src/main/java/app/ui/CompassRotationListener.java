/*
 * Turns each azimuth from the compass sensor into a 250 ms rotation of the activity's dial and a
 * text update, both run on the UI thread. The activity's azimuth field holds the last applied
 * heading and is the start angle of the next animation, so it is overwritten on every call.
 */
package app.ui;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.velvenex.satellitefinderfinal.Activities.CompassActivity;

import compass.CompassSensor;
import util.AdManager;

public final class CompassRotationListener implements CompassSensor.OrientationListener {

    public final CompassActivity activity;

    public CompassRotationListener(CompassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAzimuthChanged(float newAzimuth) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                CompassActivity activity = CompassRotationListener.this.activity;
                float azimuth = newAzimuth;
                Log.d("CompassActivity", "will set rotation from " + activity.azimuth + " to " + azimuth);
                // Angles are negated, so a change from 10 to 30 degrees animates from -10 to -30,
                // turning the dial 20 degrees counterclockwise.
                float fromDegrees = -activity.azimuth;
                // Both pivots are 0.5 relative to the view itself, so the dial spins about its
                // centre.
                RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, -azimuth, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // Stored before the animation starts, so the next call starts from this heading.
                activity.azimuth = azimuth;
                rotateAnimation.setDuration(250L);
                rotateAnimation.setRepeatCount(0);
                // Keeps the dial at its final angle; without it the view would snap back when the
                // animation ends.
                rotateAnimation.setFillAfter(true);
                activity.dialImage.startAnimation(rotateAnimation);
                activity.sotwLabel.setText(AdManager.format(azimuth));
            }
        });
    }

}
