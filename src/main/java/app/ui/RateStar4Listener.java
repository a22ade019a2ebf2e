/*
 * Handles the four-star choice: it lights stars 1 to 4, dims star 5, and opens the app's Play
 * Store page through an ACTION_VIEW intent. It then finishes the main activity. Unlike the one- to
 * three-star listeners, it shows no toast and schedules no delayed dismissal.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velvenex.satellitefinderfinal.Activities.MainActivity;
import com.satellitefinder.satellitecompass.director.cilometer.R;

public final class RateStar4Listener implements View.OnClickListener {

    public final MainActivity activity;

    public RateStar4Listener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.star4Button.startAnimation(activity.bonusAnimation);
        activity.getClass();
        activity.star1Button.setBackgroundResource(R.drawable.ic_star_color);
        activity.star2Button.setBackgroundResource(R.drawable.ic_star_color);
        activity.star3Button.setBackgroundResource(R.drawable.ic_star_color);
        activity.star4Button.setBackgroundResource(R.drawable.ic_star_color);
        activity.star5Button.setBackgroundResource(R.drawable.ic_star_rate);
        // The URL is built from the running package name, so it follows the installed application
        // id.
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        // Finishing removes the main activity from the back stack, so returning from the store
        // does not land on it.
        activity.finish();
        activity.getClass();
    }
}
