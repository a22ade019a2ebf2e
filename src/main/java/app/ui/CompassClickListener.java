package app.ui;

import android.content.Intent;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.Toast;

import com.velvenex.satellitefinderfinal.Activities.SatelliteActivity;
import com.velvenex.satellitefinderfinal.Activities.SatelliteMapActivity;
import com.velvenex.satellitefinderfinal.Activities.SatelliteMapNewActivity;
import com.satellitefinder.satellitecompass.director.cilometer.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import kotlin.jvm.internal.Intrinsics;

/**
 * The activity is held as d_2 and cast on each click. Mode 0 needs a SatelliteMapActivity and
 * other modes need a SatelliteMapNewActivity. A mismatched pair throws ClassCastException on
 * click, not at construction.
 */
public final class CompassClickListener implements View.OnClickListener {
    public final int mode;

    // Mode 0 opens the compass screen; any other mode requests the fine location permission.
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SatelliteMapActivity satelliteMapActivity = (SatelliteMapActivity) this.activity;
                int i2 = SatelliteMapActivity.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(satelliteMapActivity, "this$0");
                View view2 = satelliteMapActivity.compassButton;
                if (view2 != null) {
                    view2.startAnimation(satelliteMapActivity.bonusAnimation);
                }
                // The compass needs both a magnetic field sensor (2) and an accelerometer (1)
                SensorManager sensorManager = satelliteMapActivity.sensorManager;
                Intrinsics.checkNotNull(sensorManager);
                if (sensorManager.getDefaultSensor(2) != null) {
                    SensorManager sensorManager2 = satelliteMapActivity.sensorManager;
                    Intrinsics.checkNotNull(sensorManager2);
                    if (sensorManager2.getDefaultSensor(1) != null) {
                        satelliteMapActivity.startActivity(new Intent(satelliteMapActivity, SatelliteActivity.class));
                        // Finishing removes the map screen, so back from the compass does not
                        // return to it.
                        satelliteMapActivity.finish();
                        return;
                    }
                }
                // Reached when either sensor is absent.
                Toast.makeText(satelliteMapActivity, satelliteMapActivity.getString(R.string.comp_does_supp), 0).show();
                return;
            default:
                SatelliteMapNewActivity newMapActivity = (SatelliteMapNewActivity) this.activity;
                int i3 = SatelliteMapNewActivity.INITIAL_VALUE;
                // A one-element array holding only the fine location permission, sent with request
                // code 34.
                String[] strArr = new String[1];
                for (int i4 = 0; i4 < 1; i4++) {
                    strArr[i4] = "android.permission.ACCESS_FINE_LOCATION";
                }
                ActivityCompat.requestPermissions(newMapActivity, strArr, 34);
                return;
        }
    }

    public CompassClickListener(AppCompatActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    public final AppCompatActivity activity;
}
