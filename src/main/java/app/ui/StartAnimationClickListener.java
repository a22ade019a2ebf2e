/*
 * Handles the exit dialog's yes button only by playing bonusAnimation on exitYesView. It neither
 * dismisses the dialog nor ends the activity.
 */
package app.ui;

import android.view.View;

import com.velvenex.satellitefinderfinal.Activities.MainActivity;

/** Animates the "yes" button of the exit dialog. */
public final class StartAnimationClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public StartAnimationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.exitYesView.startAnimation(activity.bonusAnimation);
    }
}
