package app.ui;

import android.content.Intent;

import java.util.Objects;

import com.velvenex.satellitefinderfinal.Activities.SatelliteFinderActivity;
import dialog.LocationDialogController;

/** Location dialog button: kind 0 opens location settings first; every kind dismisses the dialog. */
public final class LocationDialogCallback implements LocationDialogController.LocationDialogListener {
    public final int kind;
    public final SatelliteFinderActivity activity;

    public LocationDialogCallback(SatelliteFinderActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onLocationDialogAction() {
            // kind 0 is the Yes path and any other kind the No path. Both dismiss locationDialog,
            // which must hold the shown dialog or this throws.
            switch (kind) {
                case 0 -> {
                    SatelliteFinderActivity activity = this.activity;
                    // Settings are started before the dismiss, so the dialog stays up until that
                    // screen is launched.
                    activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                    LocationDialogController controller = activity.locationDialog;
                    Objects.requireNonNull(controller);
                    controller.dismiss();
                }
                default -> {
                    SatelliteFinderActivity activity = this.activity;
                    LocationDialogController controller = activity.locationDialog;
                    Objects.requireNonNull(controller);
                    controller.dismiss();
                }
            }
    }
}
