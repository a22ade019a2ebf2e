/*
 * Backs the satellite picker's list. The constructor reads the satellites once and keeps the fix
 * known at that moment, and each bind computes a SatelliteBearing for its row from that fix.
 * Searching goes through searchFilter, which refills shown from satellites; every position and the
 * item count refer to shown. Without a fix, rows show a prompt instead of angles and a tap only
 * shows a toast.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.velvenex.satellitefinderfinal.Activities.SatelliteFinderActivity;
import com.velvenex.satellitefinderfinal.Activities.SelectSatActivity;
import com.velvenex.satellitefinderfinal.data2.activities.AssetJson;
import com.satellitefinder.satellitecompass.director.cilometer.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import compass.SatelliteBearing;
import models.FragmentSatelliteModel;

/**
 * The satellites of satellite_list_names.json with their look angles from the current fix
 * ({@link SatelliteFinderActivity#lastLocation}). A tap returns the row's bearing to the caller as
 * the "satObject" extra.
 */
public class SatelliteAdapter extends RecyclerView.Adapter<SatelliteAdapter.Holder> {

    public static final String SATELLITE_ASSET = "satellite_list_names.json";

    public final SelectSatActivity activity;
    /** Every satellite of the list; {@link #shown} is the part that matches the search text. */
    public final List<FragmentSatelliteModel> satellites = new ArrayList<>();
    public final List<FragmentSatelliteModel> shown = new ArrayList<>();
    /**
     * Captured once at construction: a fix that arrives later is not used until a new adapter is
     * built.
     */
    public final Location location;

    /** Keeps the satellites whose name or position contains the text, ignoring case. */
    public Filter searchFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Null or blank text becomes "", which every string contains, so all satellites match;
            // "  Astra " is searched as "astra".
            String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
            List<FragmentSatelliteModel> matches = new ArrayList<>();
            for (FragmentSatelliteModel satellite : satellites) {
                if (satellite.name.toLowerCase(Locale.ROOT).contains(text)
                        || satellite.position.toLowerCase(Locale.ROOT).contains(text)) {
                    matches.add(satellite);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The whole list may change, so the contents are replaced and every row is redrawn.
            shown.clear();
            shown.addAll((List<FragmentSatelliteModel>) results.values);
            notifyDataSetChanged();
        }
    };

    public SatelliteAdapter(SelectSatActivity activity) {
        this.activity = activity;
        this.location = SatelliteFinderActivity.lastLocation;
        satellites.addAll(readSatellites(activity));
        // Before any search, every satellite is shown.
        shown.addAll(satellites);
    }

    /** Reads the list asset: {"satellitesList":[{"sname","spos","band","angle"}, ...]}. */
    public static List<FragmentSatelliteModel> readSatellites(Activity activity) {
        List<FragmentSatelliteModel> list = new ArrayList<>();
        // Any JSONException, such as a missing sname, spos or angle, stops the read; the entries
        // before it are kept and returned. band is optional and becomes "" when absent.
        try {
            JSONArray array = new JSONObject(AssetJson.read(activity, SATELLITE_ASSET)).getJSONArray("satellitesList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                list.add(new FragmentSatelliteModel(entry.getString("sname"), entry.getString("spos"),
                        entry.optString("band"), entry.getString("angle")));
            }
        } catch (JSONException e) {
            Log.e("SatelliteAdapter", "Cannot read " + SATELLITE_ASSET, e);
        }
        return list;
    }

    /** The bearing of a satellite from the current fix, or null without one. */
    public SatelliteBearing bearingOf(FragmentSatelliteModel satellite) {
        // Returns null without a fix, which the bind below shows as the prompt.
        return location == null ? null
                : new SatelliteBearing(satellite, location.getLatitude(), location.getLongitude());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.satellite_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FragmentSatelliteModel satellite = shown.get(position);
        // Computed on each bind, so the angles always use the captured fix.
        SatelliteBearing bearing = bearingOf(satellite);
        holder.name.setText(satellite.name);
        holder.position.setText(satellite.position);
        // The azimuth is passed as it is, while elevation and sky angle are rounded to whole
        // numbers before formatting.
        holder.angles.setText(bearing == null ? activity.getString(R.string.toast_plz_select_sat)
                : activity.getString(R.string.sat_look_angles, bearing.getAzimuth(),
                Math.round(bearing.getElevation()), Math.round(bearing.getSkyAngle())));
        // The listener holds the bearing from this bind, and a rebind replaces it, so a tap always
        // answers with the row currently shown.
        holder.itemView.setOnClickListener(v -> {
            if (bearing == null) {
                Toast.makeText(activity, R.string.toast_plz_select_sat, Toast.LENGTH_SHORT).show();
                return;
            }
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("satObject", bearing));
            activity.finish();
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView position;
        public final TextView angles;

        /**
         * The three text views are looked up once per holder and reused each time it is bound.
         */
        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.sat_name);
            position = itemView.findViewById(R.id.sat_position);
            angles = itemView.findViewById(R.id.sat_angles);
        }
    }
}
