/*
 * Splash screen whose button calls gotoMain, which checks fine location and camera permissions
 * through EasyPermissions. With both granted, it opens SatelliteFinderActivity and finishes.
 * Otherwise it requests the missing ones, first showing a rationale dialog if any permission
 * should have one. Results come back through onRequestPermissionsResult into EasyPermissions,
 * which reruns the annotated check once all are granted, so the method then takes the navigation
 * branch.
 */
package com.velvenex.satellitefinderfinal.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import compass.ViewScaler;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

import com.satellitefinder.satellitecompass.director.cilometer.R;

import java.util.Arrays;

public final class SplashActivity extends AppCompatActivity {
    private static final int MULTIPLE_PERMISSION_CODE = 123;
    /**
     * Both permissions must be granted before the home screen opens.
     */
    private static final String[] requiredPermissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.CAMERA"};

    @AfterPermissionGranted(MULTIPLE_PERMISSION_CODE)
    private final void checkPermissionGoToHome() {
        if (EasyPermissions.hasPermissions(this, Arrays.copyOf(requiredPermissions, requiredPermissions.length))) {
            startActivity(new Intent(this, SatelliteFinderActivity.class));
            finish();
            return;
        }
        // Ask for the missing permissions, with a rationale dialog where one should be shown
        String[] permissions = Arrays.copyOf(requiredPermissions, requiredPermissions.length);
        PermissionHelper<? extends Activity> helper = PermissionHelper.newInstance(this);
        String positiveText = helper.getContext().getString(android.R.string.ok);
        String negativeText = helper.getContext().getString(android.R.string.cancel);
        String[] requested = permissions.clone();
        if (!EasyPermissions.hasPermissions(helper.getContext(), requested.clone())) {
            String[] missing = requested.clone();
            boolean showRationale = false;
            for (String permission : missing) {
                if (helper.shouldShowRequestPermissionRationale(permission)) {
                    showRationale = true;
                    break;
                }
            }
            // If any permission should show a rationale, a dialog explains first and then asks;
            // otherwise the system dialog opens directly. In both cases the method returns and
            // waits for the result.
            if (showRationale) {
                helper.showRequestPermissionRationale("We need permissions to make app function properly", positiveText, negativeText,
                        -1, MULTIPLE_PERMISSION_CODE, missing);
                return;
            }
            helper.directRequestPermissions(MULTIPLE_PERMISSION_CODE, missing);
            return;
        }
        // Everything is already granted: report each permission as granted
        Object host = helper.getHost();
        String[] granted = requested.clone();
        int[] grantResults = new int[granted.length];
        for (int index = 0; index < granted.length; index++) {
            grantResults[index] = PackageManager.PERMISSION_GRANTED;
        }
        EasyPermissions.onRequestPermissionsResult(MULTIPLE_PERMISSION_CODE, granted, grantResults, host);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Records the screen width in pixels in the static ViewScaler.baseWidth.
        ViewScaler.baseWidth = getResources().getDisplayMetrics().widthPixels;
    }

    public final void gotoMain(View view) {
        checkPermissionGoToHome();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call the @AfterPermissionGranted method once
        // all requested permissions are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
