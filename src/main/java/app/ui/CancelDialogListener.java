package app.ui;

import android.content.DialogInterface;
import android.location.Location;

import com.velvenex.satellitefinderfinal.Activities.SatelliteFinderActivity;

/** Cancels the dialog. */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Location location = SatelliteFinderActivity.lastLocation;
        // Unlike dismiss(), cancel() also fires the dialog's cancel listener, if one is set.
        dialog.cancel();
    }

}
