/*
 * Handles the exit dialog's no button by playing MainActivity's shared click animation on
 * exitNoView and then dismissing exitDialog. Both fields must be set before a click, or it throws.
 */
package app.ui;

import android.view.View;

import com.velvenex.satellitefinderfinal.Activities.MainActivity;

/** Animates the "no" button and dismisses the exit dialog. */
public final class CloseDialogClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public CloseDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.exitNoView.startAnimation(activity.bonusAnimation);
        activity.exitDialog.dismiss();
    }
}
