package com.velvenex.satellitefinderfinal.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import compass.ViewScaler;

import com.satellitefinder.satellitecompass.director.cilometer.R;

import java.util.Arrays;

/**
 * Entry screen. The gotoMain button moves on to SatelliteFinderActivity only once fine location
 * and camera are both granted.
 */
public final class SplashActivity extends d.d_2 {
    private static final int MULTIPLE_PERMISSION_CODE = 123;
    /**
     * Both permissions are required. One missing keeps the user on this screen.
     */
    private static final String[] requiredPermissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.CAMERA"};

    /**
     * Uses the same code, 123, as the requests made below.
     */
    @k6.a_2(MULTIPLE_PERMISSION_CODE)
    private final void checkPermissionGoToHome() {
        // finish() keeps the splash off the back stack once both permissions are held.
        if (k6.c.a(this, Arrays.copyOf(requiredPermissions, 2))) {
            startActivity(new Intent(this, SatelliteFinderActivity.class));
            finish();
            return;
        }
        // Ask for the missing permissions, with a rationale dialog where one should be shown
        String[] permissions = Arrays.copyOf(requiredPermissions, 2);
        l6.d_2 helper = l6.d_2.c(this);
        String positiveText = helper.b().getString(android.R.string.ok);
        String negativeText = helper.b().getString(android.R.string.cancel);
        String[] requested = permissions.clone();
        // The missing array holds every required permission, including ones already granted. The
        // rationale dialog is shown if at least one permission calls for it; otherwise the request
        // is made directly.
        if (!k6.c.a(helper.b(), requested.clone())) {
            String[] missing = requested.clone();
            boolean showRationale = false;
            for (String permission : missing) {
                if (helper.d(permission)) {
                    showRationale = true;
                    break;
                }
            }
            if (showRationale) {
                helper.e("We need permissions to make app function properly", positiveText, negativeText,
                        -1, MULTIPLE_PERMISSION_CODE, missing);
                return;
            }
            helper.a(MULTIPLE_PERMISSION_CODE, missing);
            return;
        }
        // Everything is already granted: report each permission as granted
        Object host = helper.a;
        String[] granted = requested.clone();
        int[] grantResults = new int[granted.length];
        for (int index = 0; index < granted.length; index++) {
            grantResults[index] = 0;
        }
        k6.c.b(MULTIPLE_PERMISSION_CODE, granted, grantResults, host);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // This is set on every create, so it follows the width of the current orientation.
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
        // Every result is forwarded, whatever its request code.
        k6.c.b(requestCode, permissions, grantResults, this);
    }
}
