/*
 * Runs the home screen. It has a navigation drawer whose items open the two map screens, email,
 * sharing, store and web pages, and a satellite button that plays a zoom animation. onCreate
 * builds a full-screen exit dialog once, with five rating buttons and yes/no choices. Back closes
 * an open drawer and otherwise shows that dialog. A location API client is built in onCreate,
 * connected from onStart and onPostResume, reconnected when suspended and disconnected in onStop.
 * The map items need fine-location permission; if it is refused and no rationale may be shown, a
 * dialog offers the app's settings page. The shared PointOfInterest fields are cleared in onCreate
 * and again on each resume.
 */
package com.velvenex.satellitefinderfinal.Activities;

import android.Manifest;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.material.navigation.NavigationView;
import com.satellitefinder.satellitecompass.director.cilometer.R;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;

import com.google.android.gms.common.api.GoogleApiClient;

import androidx.core.view.GravityCompat;


import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationListener;

import data.PointOfInterest;

import app.ui.CloseDialogClickListener;
import app.ui.MainActivityClickListener;
import app.ui.RateAppClickListener;
import app.ui.RateStar1Listener;
import app.ui.RateStar2Listener;
import app.ui.RateStar3Listener;
import app.ui.RateStar4Listener;
import app.ui.StartAnimationClickListener;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Built in onCreate. onStop reads it without a null check, so it must be built before the
     * activity can stop.
     */
    public GoogleApiClient googleApiClient;
    public DrawerLayout drawerLayout;
    /**
     * Built once in onCreate and reused by both the back press and the logout drawer item.
     * onDestroy dismisses it if it is still showing, so its window is not left attached to a
     * finished activity.
     */
    public Dialog exitDialog;
    public Animation bonusAnimation;
    public TextView exitYesView;
    public TextView exitNoView;
    /**
     * Played once on the satellite button at the end of onCreate.
     */
    public Animation zoomInAnimation;
    /**
     * These buttons are looked up in exitDialog's own layout, not the activity's, so they exist
     * only after the dialog's content view has been set.
     */
    public Button star1Button;
    public Button star2Button;
    public Button star3Button;
    public Button star4Button;
    public Button star5Button;
    public RelativeLayout satelliteButton;

    @Override
    public final void onLocationChanged(Location location) {
        location.getLatitude();
        location.getLongitude();
    }

    @Override
    public final void onBackPressed() {
        // A first back press with the drawer open only closes it; the exit dialog needs a second
        // press.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            exitDialog.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_navigation);
        RelativeLayout relativeLayout = findViewById(R.id.rell);
        NativeAdLayout nativeAdLayout = findViewById(R.id.mainntiveaD);
        // ToolBar initialization
        Toolbar toolbar = findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        exitDialog = new Dialog(this);
        exitDialog = new Dialog(this, R.style.CustomAlertDialog);
        // A window feature must be requested before content is added, so this call has to stay
        // ahead of setContentView on the dialog.
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sizing the dialog window to MATCH_PARENT both ways makes it cover the whole screen.
        exitDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // With cancelable false, back presses and outside touches do not close the dialog; only
        // the listeners set on its views below can act.
        exitDialog.setCancelable(false);
        exitDialog.setContentView(R.layout.exit_customdialog);
        star1Button = exitDialog.findViewById(R.id.star1);
        star2Button = exitDialog.findViewById(R.id.star2);
        star3Button = exitDialog.findViewById(R.id.star3);
        star4Button = exitDialog.findViewById(R.id.star4);
        star5Button = exitDialog.findViewById(R.id.star5);
        exitNoView = exitDialog.findViewById(R.id.exit_dialog_no);
        exitYesView = exitDialog.findViewById(R.id.exit_dialog_yes);
        FrameLayout frameLayout = exitDialog.findViewById(R.id.exit_Native_ad);
        NativeAdLayout exitNativeAdLayout = exitDialog.findViewById(R.id.native_ad_container);

        // Each of the first four stars has its own listener class, and the fifth star uses
        // RateAppClickListener instead. Each one receives this activity.
        star1Button.setOnClickListener(new RateStar1Listener(this));
        star2Button.setOnClickListener(new RateStar2Listener(this));
        star3Button.setOnClickListener(new RateStar3Listener(this));
        star4Button.setOnClickListener(new RateStar4Listener(this));
        star5Button.setOnClickListener(new RateAppClickListener(this));
        // "No" and "yes" are handled by separate listener classes that both receive this activity.
        exitNoView.setOnClickListener(new CloseDialogClickListener(this));
        exitYesView.setOnClickListener(new StartAnimationClickListener(this));

        // get the sensor manager object
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // create the API client builder
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        // this activity receives the connection callbacks
        builder.addConnectionCallbacks(this);
        // this activity receives connection failures
        builder.addOnConnectionFailedListener(this);
        // set the api to be used
        builder.addApi(LocationServices.API);
        // build the API client
        googleApiClient = builder.build();

        FrameLayout frmContainer = findViewById(R.id.ad_container);

        //  Navigation Bar initialization
        drawerLayout = new DrawerLayout(this, null);
        // isDrawerOpen and closeDrawers in onBackPressed and onNavigationItemSelected act on this
        // view from the layout.
        drawerLayout = findViewById(R.id.main_nav_drawer);
        // finding the sideNav bar from layout
        NavigationView sideNav = findViewById(R.id.sat_navigation);
        // set the function to click the navigation items
        sideNav.setNavigationItemSelectedListener(this);

        satelliteButton = findViewById(R.id.btn_satellite);
        zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
        bonusAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bonus);
        satelliteButton.startAnimation(zoomInAnimation);
        
        findViewById(R.id.main_btn_help).setOnClickListener(new MainActivityClickListener());

        // The shared selection starts empty: data, marker and place null, index and both
        // coordinates 0, and the name an empty string.
        PointOfInterest.data = null;
        PointOfInterest.marker = null;
        PointOfInterest.place = null;
        PointOfInterest.index = 0;
        PointOfInterest.latitude = 0;
        PointOfInterest.longitude = 0;
        PointOfInterest.satelliteName = "";
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {


    }

    @Override
    public final void onConnectionSuspended(int cause) {
        // A suspended connection is simply reconnected, with no check of the cause value.
        googleApiClient.connect();
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {

        // Each drawer id below is handled by one branch; an id that matches none still closes the
        // drawer and returns true.
        int id = item.getItemId();

        if (id == R.id.sate_map) {
            // With fine location granted, the map screen opens directly. Otherwise a request with
            // code 1 is sent, and onRequestPermissionsResult does not open the screen after a
            // grant, so the user has to pick the item again.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, MapActivity.class));
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);

                }

            }

        } else if (id == R.id.sate_comp) {
            // Works like the map item above, but opens SatelliteMapNewActivity when the permission
            // is already held.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, SatelliteMapNewActivity.class));
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);

                }

            }

        } else if (id == R.id.sate_contact) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:contact@mail.example")); // only email apps should handle this
            // Without this catch, a device with no app that handles mailto would crash the
            // activity here.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no email app is available
            }
        } else if (id == R.id.sate_share_app) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // Appending getPackageName() makes the shared store link point at this installed app's
            // own listing.
            intent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: " + "https://play.google.com/store/apps/details?id=" + getPackageName());
            intent.setType("text/plain");
            startActivity(intent);
        } else if (id == R.id.sate_privacy_policy) {
            Uri uri = Uri.parse("https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID/edit");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else if (id == R.id.sate_moreApp_nav) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example+Publisher"));
            startActivity(intent);

        } else if (id == R.id.rate_us) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);
        } else if (id == R.id.sate_logout_nav) {
            exitDialog.show();
        } else if (id == R.id.sate_Location) {
            // The activity is started from the application context rather than the activity. A
            // non-activity context needs FLAG_ACTIVITY_NEW_TASK, which is why the flag is added
            // just above.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q=&iwloc=A&hl=es"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        }
        // Returning true marks the tapped item as selected in the NavigationView.
        drawerLayout.closeDrawers();
        return true;
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // connect() is called after each resume as well as in onStart, so the client is asked to
        // connect twice on a fresh start.
        googleApiClient.connect();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clearing again on each resume means that coming back from another screen leaves the
        // shared selection empty, with the same values as in onCreate.
        PointOfInterest.data = null;
        PointOfInterest.marker = null;
        PointOfInterest.place = null;
        PointOfInterest.index = 0;
        PointOfInterest.latitude = 0;
        PointOfInterest.longitude = 0;
        PointOfInterest.satelliteName = "";
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Unlike onStop, this guards against a client that was never built.
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Disconnecting only when connected skips the call if the client never finished
        // connecting.
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.exitDialog != null && this.exitDialog.isShowing()) {
            this.exitDialog.dismiss();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array, as the platform gives when a request is interrupted, is
        // handled as a refusal. requestCode is not checked, so every request is treated alike.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            // permission granted, nothing more to do
        } else {
            // After a refusal, a false rationale flag usually means the user chose not to be asked
            // again. The system prompt will not return in that case, so the app's settings page is
            // the only way to grant the permission.
            boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);

            if (!shouldShowRationale) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                // The content root is passed only for layout parameters; attachToRoot is false,
                // and the dialog adds the view through setView.
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dilogibox, viewGroup, false);
                RelativeLayout joinButton = dialogView.findViewById(R.id.tvJoin);
                RelativeLayout cancelButton = dialogView.findViewById(R.id.cancle);
                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();
                joinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // open this app's system settings page
                        Intent intent = new Intent();
                        // A package: URI with the details-settings action opens this app's own
                        // settings page. NO_HISTORY and EXCLUDE_FROM_RECENTS keep that page out of
                        // the back stack and the recent-apps list. This button does not dismiss
                        // the dialog, so it is still showing when the user comes back.
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + MainActivity.this.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        MainActivity.this.startActivity(intent);

                        return;
                    }
                });
                // The cancel button only closes the dialog and leaves the permission refused.
                cancelButton.setOnClickListener(new DismissClickListener(alertDialog));

                alertDialog.show();
            }
        }

    }

    @Override
    public final void onConnected(Bundle bundle) {

    }


}
