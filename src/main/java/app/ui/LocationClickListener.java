/*
 * Drives two buttons of the satellite finder screen by kind: kind 0 opens the navigation drawer if
 * the layout has one, and any other kind guards the AR camera. That path first needs fine location
 * permission and requests it with request code 1 when missing. With permission but GPS off, it
 * builds and shows a location dialog whose Yes button opens location settings and whose No button
 * only closes it. With GPS on, it animates the AR panel and starts the AR camera activity. The
 * activity's drawerLayout, navigationView, locationManager and locationDialog fields carry the
 * state between these steps.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.Objects;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.velvenex.satellitefinderfinal.Activities.ARCameraActivity;
import com.velvenex.satellitefinderfinal.Activities.SatelliteFinderActivity;
import com.google.android.material.navigation.NavigationView;
import com.satellitefinder.satellitecompass.director.cilometer.R;
import dialog.LocationDialogBuilder;
import dialogparts.DialogBody;
import dialogparts.DialogButton;
import dialogstyle.DialogHeader;

/**
 * Click listener for {@link SatelliteFinderActivity} UI actions.
 * {@code kind == 0} opens the navigation drawer; any other kind opens the AR camera
 * after the location permission and GPS checks.
 */
public final class LocationClickListener implements View.OnClickListener {

    public final int kind;
    public final SatelliteFinderActivity activity;

    public LocationClickListener(SatelliteFinderActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0  ->  {
                SatelliteFinderActivity activity = this.activity;
                DrawerLayout layout=activity.drawerLayout;
                // A missing drawer layout makes the click do nothing, but once the layout exists a
                // null navigationView throws.
                if(layout!=null)
                {
                    NavigationView navigationView=activity.navigationView;
                    Objects.requireNonNull(navigationView);
                    layout.openDrawer(navigationView);
                }
            }
            default  ->  {
                SatelliteFinderActivity activity = this.activity;
                // Only a granted fine location permission leads to the GPS check, and
                // locationManager must be set by then, or requireNonNull throws.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    LocationManager locationManager = activity.locationManager;
                    Objects.requireNonNull(locationManager);

                    // "gps" is the satellite positioning provider, so network-based location being
                    // on does not count here.
                    boolean isGpsEnabled = locationManager.isProviderEnabled("gps");
                    if (!isGpsEnabled) {
                        // Yes goes to NavigationItemListener, which opens location settings and
                        // then dismisses locationDialog. No goes to LocationDialogCallback with
                        // kind 1, which only dismisses it.
                        DialogHeader header = new DialogHeader(0);
                        DialogBody.Plain body = new DialogBody.Plain();
                        NavigationItemListener yesListener = new NavigationItemListener(activity);
                        DialogButton positiveButton = new DialogButton("Yes", yesListener);
                        LocationDialogCallback noListener = new LocationDialogCallback(activity, 1);
                        DialogButton negativeButton = new DialogButton("No", noListener);

                        // The builder is stored in locationDialog before show(), because both
                        // button listeners read that field to dismiss the dialog.
                        Dialog dialog = (activity.locationDialog = new LocationDialogBuilder(activity, header, body, false, positiveButton, negativeButton, R.raw.enablegps)).dialog;

                        // A null dialog field becomes an explicit exception with a message instead
                        // of a failure inside show().
                        if (dialog == null) {
                            throw new NullPointerException("Called method on null Dialog. Create dialog using `Builder` before calling on Dialog");
                        }

                        dialog.show();

                    } else if (isGpsEnabled) {

                        View view = activity.arCameraPanel;
                        if (view != null) {
                            // The panel animation is optional; the AR camera opens whether or not
                            // arCameraPanel exists.
                            view.startAnimation(activity.bonusAnimation);
                        }
                        activity.startActivity(new Intent(activity, ARCameraActivity.class));
                    }
                } else if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_FINE_LOCATION");
                    // Request code 1 identifies this request in the activity's permission result
                    // callback. The AR camera is not opened on this click.
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
                }
            }
        }
    }
}
