/*
 * Receives the satellite picker's result and copies the chosen satellite's coordinates, name,
 * azimuth, elevation, sky angle and position into static PointOfInterest fields. It then builds a
 * fresh ArOverlayView and invalidates it so that it redraws. The same object also serves as a
 * location dialog action that only closes the activity's locationDialog. State passes through the
 * activity's selectedSatellite and arOverlayView fields and the static fields, so anything reading
 * them sees the last accepted result.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.Objects;

import compass.ArOverlayView;
import compass.SatelliteBearing;
import com.velvenex.satellitefinderfinal.Activities.SatelliteFinderActivity;
import data.PointOfInterest;
import dialog.LocationDialogController;

/**
 * Handles two callbacks in {@link SatelliteFinderActivity}:
 * <ul>
 *   <li>the activity result carrying back the selected {@code SatelliteBearing},
 *       which updates the overlay values;</li>
 *   <li>{@link LocationDialogController.LocationDialogListener} — dismisses the
 *       location dialog.</li>
 * </ul>
 */
public final class SatelliteResultHandler implements ActivityResultCallback<ActivityResult>, LocationDialogController.LocationDialogListener {

    public final SatelliteFinderActivity activity;

    public SatelliteResultHandler(SatelliteFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        SatelliteFinderActivity activity = this.activity;
        // Any result code other than RESULT_OK, such as the picker being backed out of, leaves the
        // previous selection and overlay untouched.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            // The debug flag is set before the data check, so it stays on even if a missing Intent
            // then throws.
            ArOverlayView.debug = Boolean.TRUE;
            Objects.requireNonNull(intent);

            // The extra under satObject must be a SatelliteBearing. A null extra makes the next
            // requireNonNull throw, and any other type fails this cast.
            activity.selectedSatellite = (SatelliteBearing) intent.getSerializableExtra("satObject");
            SatelliteBearing localSatellite = activity.selectedSatellite;
            Objects.requireNonNull(localSatellite);
            PointOfInterest.satelliteLatitude = localSatellite.satelliteLatitude.doubleValue();

            localSatellite = activity.selectedSatellite;
            Objects.requireNonNull(localSatellite);
            PointOfInterest.satelliteLongitude = localSatellite.satelliteLongitude.doubleValue();

            localSatellite = activity.selectedSatellite;
            Objects.requireNonNull(localSatellite);
            // String concatenation turns a null source name into the text null rather than leaving
            // a null field.
            String source = "" + localSatellite.source.name;
            PointOfInterest.satelliteName = source;


            localSatellite = activity.selectedSatellite;
            Objects.requireNonNull(localSatellite);
            PointOfInterest.azimuth = localSatellite.getAzimuth();
            // A new overlay is created for every accepted result, after azimuth is stored but
            // before elevation, sky angle and position are.
            activity.arOverlayView = new ArOverlayView(activity);


            localSatellite = activity.selectedSatellite;
            Objects.requireNonNull(localSatellite);
            PointOfInterest.elevation = localSatellite.getElevation();

            localSatellite = activity.selectedSatellite;
            Objects.requireNonNull(localSatellite);
            PointOfInterest.skyAngle = localSatellite.getSkyAngle();

            localSatellite = activity.selectedSatellite;
            Objects.requireNonNull(localSatellite);
            String position = localSatellite.name;
            PointOfInterest.satellitePosition = position;


            View overlayView = activity.arOverlayView;
            Objects.requireNonNull(overlayView);

            // invalidate() asks the new overlay to redraw with the static values just written.
            overlayView.invalidate();
        }
    }

    @Override
    public final void onLocationDialogAction() {
        SatelliteFinderActivity activity = this.activity;
        LocationDialogController controller = activity.locationDialog;
        Objects.requireNonNull(controller);
        // This action only closes the location dialog; locationDialog must already hold it, or
        // this throws.
        controller.dismiss();
    }
}
