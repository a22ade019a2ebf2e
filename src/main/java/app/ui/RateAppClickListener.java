/*
 * Treats a tap on star5 as a full rating. Every star, not only the tapped one, gets the colored
 * drawable before the store page opens. All five star views and bonusAnimation must be set on
 * MainActivity, or the click throws.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velvenex.satellitefinderfinal.Activities.MainActivity;
import com.satellitefinder.satellitecompass.director.cilometer.R;

/** Fills all rating stars, opens the Play Store page and finishes the activity. */
public final class RateAppClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public RateAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.star5Button.startAnimation(activity.bonusAnimation);
        activity.star1Button.setBackgroundResource(R.drawable.ic_star_color);
        activity.star2Button.setBackgroundResource(R.drawable.ic_star_color);
        activity.star3Button.setBackgroundResource(R.drawable.ic_star_color);
        activity.star4Button.setBackgroundResource(R.drawable.ic_star_color);
        activity.star5Button.setBackgroundResource(R.drawable.ic_star_color);
        // The store link is built at run time from getPackageName(), so it carries the installed
        // package's id rather than a fixed string.
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        // finish() runs right after the store page starts, so going back from the store does not
        // return to this activity.
        activity.finish();
    }
}
