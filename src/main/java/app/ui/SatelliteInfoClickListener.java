/*
 * Handles two buttons on the satellite map screen, with the branch chosen by an int mode. Mode 0
 * builds an info dialog from the selected satellite's values in PointOfInterest and the device
 * position in SatelliteFinderActivity.lastLocation, guarded first by that location and then by the
 * select text. Any non-zero mode centers and zooms the activity's map on the same location. Both
 * branches read static state set elsewhere, so a click before a location is known only shows a
 * toast. The dialog's text views are stored back into the activity's fields, and its OK view gets
 * a ClickListener built with mode 3 and the dialog.
 */
package app.ui;

import android.app.AlertDialog;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velvenex.satellitefinderfinal.Activities.SatelliteFinderActivity;
import com.velvenex.satellitefinderfinal.Activities.SatelliteMapActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.satellitefinder.satellitecompass.director.cilometer.R;

import data.PointOfInterest;
import kotlin.jvm.internal.Intrinsics;

public final class SatelliteInfoClickListener implements View.OnClickListener {

    /**
     * 0 is the info dialog branch; every other value is the current-location branch.
     */
    public final int mode;

    // Mode 0 shows the satellite info dialog; any other mode centers the map on the current location.
    @Override
    public final void onClick(View view) {
        // Assigned on both toast paths of mode 0 and shown once at the end of that branch.
        Toast toast;
        switch (this.mode) {
            case 0:
                SatelliteMapActivity mapActivity = this.activity;
                Intrinsics.checkNotNullParameter(mapActivity, "this$0");
                // Location is checked before the select text, so with no location the
                // toast_plz_select_sat toast appears even if a satellite is already chosen.
                if (SatelliteFinderActivity.lastLocation == null) {
                    toast = Toast.makeText(mapActivity, R.string.toast_plz_select_sat, Toast.LENGTH_SHORT);
                } else {
                    // The animation runs only once a location exists, unlike the location button,
                    // which animates before its checks.
                    View satInfoButton = mapActivity.satInfoButton;
                    if (satInfoButton != null) {
                        satInfoButton.startAnimation(mapActivity.bonusAnimation);
                    }
                    TextView selectText = mapActivity.selectText;
                    // String.valueOf on a null CharSequence gives "null", so a missing selectText
                    // never equals the placeholder and the dialog opens. Only the exact text
                    // "Select Satellite" blocks it.
                    if (String.valueOf(selectText == null ? null : selectText.getText()).contentEquals("Select Satellite")) {
                        toast = Toast.makeText(mapActivity, "Select Satellite", Toast.LENGTH_SHORT);
                    } else {
                        // A new dialog is built on each click, and nothing here dismisses an
                        // earlier one.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mapActivity, R.style.CustomAlertDialog);
                        ViewGroup viewGroup = (ViewGroup) mapActivity.findViewById(android.R.id.content);
                        // The content view is passed only for layout params. With attachToRoot
                        // false, the inflated view is not added to the activity's hierarchy, and
                        // the dialog takes it instead.
                        View dialogView = LayoutInflater.from(mapActivity).inflate(R.layout.satellite_info_dialog, viewGroup, false);
                        builder.setView(dialogView);
                        final AlertDialog alertDialog = builder.create();
                        Intrinsics.checkNotNullExpressionValue(alertDialog, "dialogss.create()");
                        // Showing the dialog first works because the rows below write to the same
                        // view objects the dialog already holds.
                        alertDialog.show();
                        // These activity fields are repointed at this dialog's views on every
                        // open. The rows below fill latitude through locLatitudeText, longitude
                        // through locLongitudeText, altitude through locAltitudeText and accuracy through
                        // locAccuracyText.
                        mapActivity.satNameText = (TextView) dialogView.findViewById(R.id.sat_NameText);
                        mapActivity.satAzimuthText = (TextView) dialogView.findViewById(R.id.sat_AzimuthText);
                        mapActivity.satPositionText = (TextView) dialogView.findViewById(R.id.sat_PositionText);
                        mapActivity.satElevationText = (TextView) dialogView.findViewById(R.id.sat_ElevationText);
                        mapActivity.satSkewText = (TextView) dialogView.findViewById(R.id.sat_SkewText);
                        mapActivity.locAltitudeText = (TextView) dialogView.findViewById(R.id.loc_AltText);
                        mapActivity.locAccuracyText = (TextView) dialogView.findViewById(R.id.loc_AccuText);
                        mapActivity.locLatitudeText = (TextView) dialogView.findViewById(R.id.loc_LatText);
                        mapActivity.locLongitudeText = (TextView) dialogView.findViewById(R.id.loc_LongText);
                        mapActivity.okDialogButton = (TextView) dialogView.findViewById(R.id.btn_OKDialog);
                        // Each row reads its field back and is skipped when findViewById found no
                        // view with that id, so a layout without a row leaves that line out
                        // instead of crashing.
                        TextView satNameText = mapActivity.satNameText;
                        if (satNameText != null) {
                            // Name and position are appended as they are. Azimuth gets a degree
                            // sign but is not rounded, unlike elevation and skew.
                            satNameText.setText(mapActivity.getString(R.string.text_satellite) + "   " + PointOfInterest.satelliteName);
                        }
                        TextView satAzimuthText = mapActivity.satAzimuthText;
                        if (satAzimuthText != null) {
                            satAzimuthText.setText(mapActivity.getString(R.string.text_azimuth) + "   " + PointOfInterest.azimuth + "°");
                        }
                        TextView satPositionText = mapActivity.satPositionText;
                        if (satPositionText != null) {
                            satPositionText.setText(mapActivity.getString(R.string.text_sat_pos) + "    " + PointOfInterest.satellitePosition);
                        }
                        TextView satElevationText = mapActivity.satElevationText;
                        if (satElevationText != null) {
                            StringBuilder label = new StringBuilder().append(mapActivity.getString(R.string.text_elevation)).append("   ");
                            // Elevation is a boxed Number, so it is null-checked and then rounded.
                            // For example, 34.6 becomes 35, and the row reads the label, three
                            // spaces, then 35°.
                            Number number = PointOfInterest.elevation;
                            Intrinsics.checkNotNullExpressionValue(number, "preElevation");
                            satElevationText.setText(label.append(Math.round(number.doubleValue())).append('°').toString());
                        }
                        TextView satSkewText = mapActivity.satSkewText;
                        if (satSkewText != null) {
                            // skyAngle is rounded the same way, with halves going up: -12.5 gives
                            // -12.
                            satSkewText.setText(mapActivity.getString(R.string.text_lnb_skew) + "   " + Math.round(PointOfInterest.skyAngle) + '°');
                        }
                        TextView locLatitudeText = mapActivity.locLatitudeText;
                        if (locLatitudeText != null) {
                            StringBuilder sb = new StringBuilder();
                            StringBuilder label = sb.append(mapActivity.getString(R.string.text_current_lat)).append("    ");
                            Location location = SatelliteFinderActivity.lastLocation;
                            // lastLocation is static and read again for each row. This check
                            // throws if it has become null since the test at the top of this
                            // branch.
                            Intrinsics.checkNotNull(location);
                            // Coordinates are rounded to whole degrees, so latitude 48.86 shows as
                            // 49.
                            locLatitudeText.setText(label.append(Math.round(location.getLatitude())).toString());
                        }
                        TextView locLongitudeText = mapActivity.locLongitudeText;
                        if (locLongitudeText != null) {
                            StringBuilder sb = new StringBuilder();
                            StringBuilder label = sb.append(mapActivity.getString(R.string.text_current_long)).append("   ");
                            Location location = SatelliteFinderActivity.lastLocation;
                            Intrinsics.checkNotNull(location);
                            locLongitudeText.setText(label.append(Math.round(location.getLongitude())).toString());
                        }
                        TextView locAltitudeText = mapActivity.locAltitudeText;
                        if (locAltitudeText != null) {
                            StringBuilder sb = new StringBuilder();
                            StringBuilder label = sb.append(mapActivity.getString(R.string.text_current_alt)).append("    ");
                            Location location = SatelliteFinderActivity.lastLocation;
                            Intrinsics.checkNotNull(location);
                            // Location altitude is in metres and is rounded, for example 35.4 to
                            // 35. Accuracy below is a float and rounds through Math.round(float).
                            locAltitudeText.setText(label.append(Math.round(location.getAltitude())).toString());
                        }
                        TextView locAccuracyText = mapActivity.locAccuracyText;
                        if (locAccuracyText != null) {
                            StringBuilder sb = new StringBuilder();
                            StringBuilder label = sb.append(mapActivity.getString(R.string.text_current_accu)).append("   ");
                            Location location = SatelliteFinderActivity.lastLocation;
                            Intrinsics.checkNotNull(location);
                            locAccuracyText.setText(label.append(Math.round(location.getAccuracy())).toString());
                        }
                        View okDialogButton = mapActivity.okDialogButton;
                        // Without an OK view, the handler returns with the dialog already shown
                        // and no listener attached from here.
                        if (okDialogButton == null) {
                            return;
                        }
                        // This dialog instance is passed in, so the OK view's listener refers to
                        // the dialog built on this click.
                        okDialogButton.setOnClickListener(new ClickListener(3, alertDialog));
                        return;
                    }
                }
                // Only the two toast branches reach this line, because the dialog branch returns
                // earlier, so toast is always assigned here.
                toast.show();
                return;
            default:
                SatelliteMapActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View currentLocButton = activity.currentLocButton;
                if (currentLocButton != null) {
                    // The button animates before any check, so it pulses even when the map or the
                    // location is missing.
                    currentLocButton.startAnimation(activity.bonusAnimation);
                }
                // Map readiness is checked before location. Unlike the map type listeners, this
                // branch does not consult the network flag.
                if (activity.googleMap == null) {
                    Toast.makeText(activity.getApplicationContext(), "Map is not Ready right Now!! Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    return;
                } else if (SatelliteFinderActivity.lastLocation != null) {
                    Location location5 = SatelliteFinderActivity.lastLocation;
                    Intrinsics.checkNotNull(location5);
                    double latitude = location5.getLatitude();
                    Location location6 = SatelliteFinderActivity.lastLocation;
                    Intrinsics.checkNotNull(location6);
                    LatLng latLng = new LatLng(latitude, location6.getLongitude());
                    // Move the camera to the location, then zoom in on it
                    GoogleMap mapHandle = activity.googleMap;
                    Intrinsics.checkNotNull(mapHandle);
                    mapHandle.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                    GoogleMap mapHandle2 = activity.googleMap;
                    Intrinsics.checkNotNull(mapHandle2);
                    // newLatLngZoom carries the target as well as zoom level 16, so the final
                    // camera is centered on the location at that zoom.
                    mapHandle2.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f));
                    return;
                } else {
                    // Uses the same string resource as the dialog branch when no location is
                    // known.
                    Toast.makeText(activity, R.string.toast_plz_select_sat, Toast.LENGTH_SHORT).show();
                }
        }
    }

    public SatelliteInfoClickListener(SatelliteMapActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final SatelliteMapActivity activity;
}
