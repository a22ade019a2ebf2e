package app.ui;

import com.velvenex.satellitefinderfinal.Activities.CompassActivity;

/**
 * Bridges {@link compass.CompassSensor} azimuth updates to the activity's dial rotation.
 * Forwards the new angle to {@link RotateCompassRunnable} on the UI thread.
 */
public final class RotationListenerAdapter implements compass.CompassSensor.OrientationListener {

    public final CompassActivity activity;

    public RotationListenerAdapter(CompassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAzimuthChanged(float azimuth) {
        CompassActivity context = activity;
        // Views may only be touched on the UI thread, so each azimuth update is posted as a new
        // runnable that carries its own angle.
        context.runOnUiThread(new RotateCompassRunnable(context, azimuth));
    }
}
