/*
 * Handles the three-star choice in the main screen's rating dialog. It sets every star's
 * background, so the display shows exactly three lit stars regardless of any earlier rating.
 */
package app.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.velvenex.satellitefinderfinal.Activities.MainActivity;
import com.satellitefinder.satellitecompass.director.cilometer.R;

/**
 * Rating three stars lights stars 1 to 3, dims 4 and 5, thanks the user and runs
 * DismissDialogRunnable after 2000 ms on the clicking thread's Looper.
 */
public final class RateStar3Listener implements View.OnClickListener {

    public final MainActivity activity;

    public RateStar3Listener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Star 3, the clicked one, is the only star that plays bonusAnimation.
        activity.star3Button.startAnimation(activity.bonusAnimation);
        activity.getClass();
        // All five backgrounds are set, so choosing fewer stars after more dims the extra ones.
        activity.star1Button.setBackgroundResource(R.drawable.ic_star_color);
        activity.star2Button.setBackgroundResource(R.drawable.ic_star_color);
        activity.star3Button.setBackgroundResource(R.drawable.ic_star_color);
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
