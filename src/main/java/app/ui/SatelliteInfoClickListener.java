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

/**
 * One click handler for the map screen; the mode fixed at construction picks the action. Both
 * modes read the shared static SatelliteFinderActivity.lastLocation.
 */
public final class SatelliteInfoClickListener implements View.OnClickListener {

    public final int mode;

    // Mode 0 shows the satellite info dialog; any other mode centers the map on the current location.
    @Override
    public final void onClick(View view) {
        Toast maketext;
        switch (this.mode) {
            case 0:
                SatelliteMapActivity mapActivity = this.activity;
                int i2 = SatelliteMapActivity.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(mapActivity, "this$0");
                // Without a location fix the dialog has nothing to show in its location rows, so a
                // toast is shown instead. This check is what guards the later lastLocation reads
                // in this branch.
                if (SatelliteFinderActivity.lastLocation == null) {
                    maketext = Toast.makeText(mapActivity, R.string.toast_plz_select_sat, 0);
                } else {
                    View view2 = mapActivity.satInfoButton;
                    if (view2 != null) {
                        view2.startAnimation(mapActivity.bonusAnimation);
                    }
                    TextView textView = mapActivity.selectText;
                    // String.valueOf turns a null TextView into "null", which does not match, so a
                    // missing selectText falls through to the dialog. The match is exact and
                    // case-sensitive.
                    if (String.valueOf(textView == null ? null : textView.getText()).contentEquals("Select Satellite")) {
                        maketext = Toast.makeText(mapActivity, "Select Satellite", 0);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mapActivity, R.style.CustomAlertDialog);
                        ViewGroup viewGroup = (ViewGroup) mapActivity.findViewById(android.R.id.content);
                        // Passing the content view with attachToRoot false gives the layout its
                        // parent's layout params without adding it to the activity; the dialog
                        // holds it.
                        View dialogView = LayoutInflater.from(mapActivity).inflate(R.layout.satellite_info_dialog, viewGroup, false);
                        builder.setView(dialogView);
                        final AlertDialog alertDialog = builder.create();
                        Intrinsics.checkNotNullExpressionValue(alertDialog, "dialogss.create()");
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
                        TextView textView2 = mapActivity.satNameText;
                        if (textView2 != null) {
                            textView2.setText(((Object) mapActivity.getString(R.string.text_satellite)) + "   " + PointOfInterest.satelliteName);
                        }
                        TextView textView3 = mapActivity.satAzimuthText;
                        if (textView3 != null) {
                            textView3.setText(((Object) mapActivity.getString(R.string.text_azimuth)) + "   " + PointOfInterest.azimuth + "°");
                        }
                        TextView textView4 = mapActivity.satPositionText;
                        if (textView4 != null) {
                            textView4.setText(((Object) mapActivity.getString(R.string.text_sat_pos)) + "    " + PointOfInterest.satellitePosition);
                        }
                        TextView textView5 = mapActivity.satElevationText;
                        if (textView5 != null) {
                            StringBuilder append = new StringBuilder().append((Object) mapActivity.getString(R.string.text_elevation)).append("   ");
                            Number number = PointOfInterest.elevation;
                            Intrinsics.checkNotNullExpressionValue(number, "preElevation");
                            // Rounded to whole degrees, for example 37.6 shows as 38.
                            textView5.setText(append.append(Math.round(number.doubleValue())).append('°').toString());
                        }
                        TextView textView6 = mapActivity.satSkewText;
                        if (textView6 != null) {
                            // Math.round rounds halves toward positive infinity, so a skew of
                            // -12.5 shows as -12 and 12.5 as 13.
                            textView6.setText(((Object) mapActivity.getString(R.string.text_lnb_skew)) + "   " + Math.round(PointOfInterest.skyAngle) + '°');
                        }
                        TextView textView7 = mapActivity.locLatitudeText;
                        if (textView7 != null) {
                            StringBuilder sb = new StringBuilder();
                            StringBuilder append2 = sb.append((Object) mapActivity.getString(R.string.text_current_lat)).append("    ");
                            Location location = SatelliteFinderActivity.lastLocation;
                            Intrinsics.checkNotNull(location);
                            // Whole degrees only, so 51.48 shows as 51. lastLocation is read from
                            // the static field again for each row.
                            textView7.setText(append2.append(Math.round(location.getLatitude())).toString());
                        }
                        TextView textView8 = mapActivity.locLongitudeText;
                        if (textView8 != null) {
                            StringBuilder sb2 = new StringBuilder();
                            StringBuilder append3 = sb2.append((Object) mapActivity.getString(R.string.text_current_long)).append("   ");
                            Location location2 = SatelliteFinderActivity.lastLocation;
                            Intrinsics.checkNotNull(location2);
                            textView8.setText(append3.append(Math.round(location2.getLongitude())).toString());
                        }
                        TextView textView9 = mapActivity.locAltitudeText;
                        if (textView9 != null) {
                            StringBuilder sb3 = new StringBuilder();
                            StringBuilder append4 = sb3.append((Object) mapActivity.getString(R.string.text_current_alt)).append("    ");
                            Location location3 = SatelliteFinderActivity.lastLocation;
                            Intrinsics.checkNotNull(location3);
                            textView9.setText(append4.append(Math.round(location3.getAltitude())).toString());
                        }
                        TextView textView10 = mapActivity.locAccuracyText;
                        if (textView10 != null) {
                            StringBuilder sb4 = new StringBuilder();
                            StringBuilder append5 = sb4.append((Object) mapActivity.getString(R.string.text_current_accu)).append("   ");
                            Location location4 = SatelliteFinderActivity.lastLocation;
                            Intrinsics.checkNotNull(location4);
                            // Accuracy is a float in meters; 12.7 shows as 13.
                            textView10.setText(append5.append(Math.round(location4.getAccuracy())).toString());
                        }
                        View view3 = mapActivity.okDialogButton;
                        // Without the OK view the dialog stays open and gets no close handler from
                        // here.
                        if (view3 == null) {
                            return;
                        }
                        view3.setOnClickListener(new ClickListener(3, alertDialog));
                        return;
                    }
                }
                // Only the two toast branches reach this line, because the dialog branch returns
                // earlier, so maketext is always assigned here.
                maketext.show();
                return;
            default:
                SatelliteMapActivity mapActivity2 = this.activity;
                int i3 = SatelliteMapActivity.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(mapActivity2, "this$0");
                View view4 = mapActivity2.currentLocButton;
                if (view4 != null) {
                    view4.startAnimation(mapActivity2.bonusAnimation);
                }
                // A null map means it is not ready yet. The toast is the only feedback and the
                // camera is left unchanged.
                if (mapActivity2.googleMap == null) {
                    Toast.makeText(mapActivity2.getApplicationContext(), "Map is not Ready right Now!! Check Your Internet Connection", 0).show();
                    return;
                } else if (SatelliteFinderActivity.lastLocation != null) {
                    Location location5 = SatelliteFinderActivity.lastLocation;
                    Intrinsics.checkNotNull(location5);
                    double latitude = location5.getLatitude();
                    Location location6 = SatelliteFinderActivity.lastLocation;
                    Intrinsics.checkNotNull(location6);
                    LatLng latLng = new LatLng(latitude, location6.getLongitude());
                    // Move the camera to the location, then zoom in on it
                    GoogleMap mapHandle = mapActivity2.googleMap;
                    Intrinsics.checkNotNull(mapHandle);
                    mapHandle.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                    GoogleMap mapHandle2 = mapActivity2.googleMap;
                    Intrinsics.checkNotNull(mapHandle2);
                    mapHandle2.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f));
                    return;
                } else {
                    Toast.makeText(mapActivity2, R.string.toast_plz_select_sat, 0).show();
                }
        }
    }

    public SatelliteInfoClickListener(SatelliteMapActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    public final SatelliteMapActivity activity;
}
