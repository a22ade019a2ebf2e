package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.Objects;

import com.velvenex.satellitefinderfinal.Activities.SatelliteFinderActivity;
import com.google.android.material.navigation.NavigationView;
import com.satellitefinder.satellitecompass.director.cilometer.R;
import dialog.LocationDialogController;

/**
 * Click listener for items in {@link com.google.android.material.navigation.NavigationView}.
 * Also implements {@link LocationDialogController.LocationDialogListener} for the
 * "open location settings" flow used by the AR-camera opener.
 */
public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener, LocationDialogController.LocationDialogListener {

    public final SatelliteFinderActivity activity;

    public NavigationItemListener(SatelliteFinderActivity activity) {
        this.activity = activity;
    }

    /** Navigation drawer item click. Starts external activities or share intents. */
    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        SatelliteFinderActivity activity = this.activity;
        int itemId = menuItem.getItemId();
        // first shares a store link as plain text, second opens the store page, and third opens an
        // info page. Other ids only show the toast.
        if (itemId != R.id.first) {
            if (itemId != R.id.second) {
                if (itemId == R.id.third) {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://sites.example/view/app-info/home")));
                }
            } else {
                // The market: scheme needs an app that handles it; without one, the store's web
                // page opens instead.
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.satellitefinder.satellitecompass.director.cilometer")));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.satellitefinder.satellitecompass.director.cilometer")));
                }
            }
        } else {
            Intent shareIntent = new Intent();
            shareIntent.setAction("android.intent.action.SEND");
            shareIntent.putExtra("android.intent.extra.TEXT", "Share App\nmarket://details?id=com.satellitefinder.satellitecompass.director.cilometer");
            shareIntent.setType("text/plain");
            activity.startActivity(shareIntent);
        }
        // Runs for every item, unmatched ids included. 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity.getApplicationContext(), menuItem.getTitle(), Toast.LENGTH_SHORT).show();
        // Returning false leaves the item unmarked as selected in the drawer.
        return false;
    }

    @Override
    public final void onLocationDialogAction() {
        SatelliteFinderActivity drawerActivity = this.activity;
        // Settings are launched before dismissing; locationDialog must be set, or this throws.
        drawerActivity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        LocationDialogController controller = drawerActivity.locationDialog;
        Objects.requireNonNull(controller);
        controller.dismiss();
    }

}
