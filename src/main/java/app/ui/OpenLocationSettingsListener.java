/*
 * Dialog button action that sends the user to the system location settings screen through the
 * stored activity. It does not close the dialog or touch it at all, so whether the dialog stays
 * open depends on the dialog's own button handling.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.velvenex.satellitefinderfinal.Activities.SatelliteFinderActivity;

/** Opens the system Location Settings screen. */
public final class OpenLocationSettingsListener implements DialogInterface.OnClickListener {

    public final SatelliteFinderActivity activity;

    public OpenLocationSettingsListener(SatelliteFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SatelliteFinderActivity activity = this.activity;
        activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }
}
