package com.velvenex.satellitefinderfinal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * The Android host's part of the start command: launches the manifest's first launcher activity, the splash (or
 * -Dactivity=class), as the launcher would, taps the views named by -Dclicks=id,id,... in turn (following an activity
 * that a tap starts, and back to its caller, with its result, when it finishes), then prints the texts visible on
 * the screen and saves a PNG of the window under the build directory. The device:
 * -Dgrant=true answers "allow" to the permissions the manifest asks for, -Dlocation=lat,lon turns location on with that fix.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Of the two launcher entries, the splash (the manifest's first) is the default.
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) name = "com.velvenex.satellitefinderfinal.Activities.SplashActivity";
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(app, name);
        if (Boolean.getBoolean("grant")) {
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
        }
        String[] fix = System.getProperty("location", "").split(",");
        if (fix.length == 2) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location location = new Location(provider);
                location.setLatitude(Double.parseDouble(fix[0]));
                location.setLongitude(Double.parseDouble(fix[1]));
                location.setTime(System.currentTimeMillis());
                location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(provider, true);
                shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
            }
        }
        Activity activity = launch(intent);
        Set<View> behind = new HashSet<>();
        Deque<Activity> callers = new LinkedList<>();
        Deque<Intent> requests = new LinkedList<>();  // each caller's request for a result, or null
        for (String id : System.getProperty("clicks", "").split(",")) {
            if (id.isEmpty()) continue;
            View view = null;
            String[] roots = WindowManagerGlobal.getInstance().getViewRootNames();
            for (int i = roots.length - 1; i >= 0 && view == null; i--) {
                view = WindowManagerGlobal.getInstance().getRootView(roots[i])
                        .findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
            }
            System.out.println("> tap " + id + (view == null ? " (not on screen)" : ""));
            // A finger on a plain text lands on the clickable view that holds it (a list row).
            while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            if (view != null) view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && next.getComponent() != null) {
                behind.add(activity.getWindow().getDecorView());
                callers.push(activity);
                requests.push(forResult == null ? null : forResult.intent);
                activity = launch(next);
            } else if (activity.isFinishing() && !callers.isEmpty()) {
                // A finished screen goes back to the one that opened it, with its result when one was asked for.
                System.out.println("> back to " + callers.peek().getClass().getName());
                behind.add(activity.getWindow().getDecorView());
                Activity caller = callers.pop();
                Intent request = requests.pop();
                if (request != null) {
                    shadowOf(caller).receiveResult(request, shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                }
                behind.remove(caller.getWindow().getDecorView());
                activity = caller;
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        Thread.sleep(Long.getLong("wait", 0));  // -Dwait=ms lets the screen's background threads finish
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        for (String root : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View view = WindowManagerGlobal.getInstance().getRootView(root);
            if (!behind.contains(view)) printTexts(view);
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("build.dir", "target"), activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + png);
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        System.out.println("> start " + intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
