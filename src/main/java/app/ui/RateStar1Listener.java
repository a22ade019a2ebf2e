/*
 * Handles the one-star choice in the main screen's rating dialog. It rewrites all five backgrounds
 * on the activity's shared star buttons, so exactly one star is lit whatever was shown before.
 */
package app.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.velvenex.satellitefinderfinal.Activities.MainActivity;
import com.satellitefinder.satellitecompass.director.cilometer.R;

/**
 * Rating one star lights star 1, dims 2 to 5, thanks the user and runs DismissDialogRunnable after
 * 2000 ms. The Handler binds to the clicking thread's Looper.
 */
public final class RateStar1Listener implements View.OnClickListener {

    public final MainActivity activity;

    public RateStar1Listener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only the clicked star plays the activity's shared bonusAnimation.
        activity.star1Button.startAnimation(activity.bonusAnimation);
        // getClass() throws here if the activity is null; the result is unused.
        activity.getClass();
        activity.star1Button.setBackgroundResource(R.drawable.ic_star_color);
        activity.star2Button.setBackgroundResource(R.drawable.ic_star_rate);
        activity.star3Button.setBackgroundResource(R.drawable.ic_star_rate);
        activity.star4Button.setBackgroundResource(R.drawable.ic_star_rate);
        activity.star5Button.setBackgroundResource(R.drawable.ic_star_rate);
        Toast.makeText(activity, "Thank You For Feedback", Toast.LENGTH_SHORT).show();
        activity.getClass();
        MainActivity mainActivity = activity;
        mainActivity.getClass();
        // Nothing cancels this post, so each click queues its own DismissDialogRunnable.
        new Handler().postDelayed(new DismissDialogRunnable(mainActivity), 2000L);
    }
}
