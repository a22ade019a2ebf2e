/*
 * Shows a searchable list of satellites parsed from the bundled satellite_list_names.json asset.
 * onViewCreated finds the RecyclerView and SearchView, reads the asset through loadSatelliteJson,
 * turns each element of the "satellitesList" array into a FragmentSatelliteModel built from four
 * string fields, and attaches a SatelliteListAdapter with a linear layout and a
 * ListItemDecoration. It then expands the search field and hooks a SatelliteQueryListener, which
 * filters the adapter field on each text change once that field is set.
 */
package app.lists;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.satellitefinder.satellitecompass.director.cilometer.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.frequency.decoration.ListItemDecoration;
import app.frequency.list.SatelliteListAdapter;

import models.FragmentSatelliteModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SatelliteListFragment extends Fragment {

    /**
     * Cleared and refilled on each onViewCreated, so recreating the view does not duplicate
     * entries.
     */
    public ArrayList<FragmentSatelliteModel> satellites = new ArrayList<>();
    /**
     * Null until onViewCreated builds it; SatelliteQueryListener skips filtering while it is null.
     */
    public SatelliteListAdapter adapter;
    public RecyclerView recyclerView;
    public LinkedHashMap viewCache = new LinkedHashMap();
    public SearchView searchView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_satellite, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        View foundRecyclerView = view.findViewById(R.id.FragmentSatelliteListRV);
        // Fails right away if fragment_satellite has no view with this id; the cast throws if it
        // is not a RecyclerView.
        Intrinsics.checkNotNullExpressionValue(foundRecyclerView, "view.findViewById(R.id.FragmentSatelliteListRV)");
        recyclerView = (RecyclerView) foundRecyclerView;
        View foundSearchView = view.findViewById(R.id.searchViewID);
        Intrinsics.checkNotNullExpressionValue(foundSearchView, "view.findViewById(R.id.searchViewID)");
        searchView = (SearchView) foundSearchView;


        try {
            // An empty string from a failed asset read, or a missing "satellitesList" key, throws
            // JSONException here before clear runs, so satellites keeps what it held.
            JSONArray jSONArray = new JSONObject(loadSatelliteJson()).getJSONArray("satellitesList");
            satellites.clear();
            int length = jSONArray.length();

            for (int i = 0; i < length; i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                ArrayList<FragmentSatelliteModel> satelliteList = satellites;
                // All four keys must be present; getString coerces non-string values, so "angle":
                // 45 becomes "45". A missing key throws and ends the loop, keeping the satellites
                // added before it.
                String sname = jSONObject.getString("sname");
                Intrinsics.checkNotNullExpressionValue(sname, "userDetail.getString(\"sname\")");
                String spos = jSONObject.getString("spos");
                Intrinsics.checkNotNullExpressionValue(spos, "userDetail.getString(\"spos\")");
                String band = jSONObject.getString("band");
                Intrinsics.checkNotNullExpressionValue(band, "userDetail.getString(\"band\")");
                String angle = jSONObject.getString("angle");
                Intrinsics.checkNotNullExpressionValue(angle, "userDetail.getString(\"angle\")");
                satelliteList.add(new FragmentSatelliteModel(sname, spos, band, angle));
            }
        } catch (JSONException e) {
            // Only logged; the adapter is still built over whatever satellites holds, possibly
            // nothing.
            e.printStackTrace();
        }
        ArrayList<FragmentSatelliteModel> loadedSatellites = satellites;
        FragmentActivity activity = requireActivity();
        // The query listener can only filter once this assignment has run.
        adapter = new SatelliteListAdapter(loadedSatellites, activity);




        RecyclerView recyclerView1 = recyclerView;
        if (recyclerView1 != null) {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireActivity());
            // Layout manager, decoration and adapter go on in that order; each nested check throws
            // an uninitialized-property exception if the field is null.
            recyclerView1.setLayoutManager(layoutManager);
            RecyclerView recyclerView2 = recyclerView;
            if (recyclerView2 != null) {
                recyclerView2.addItemDecoration(new ListItemDecoration());
                RecyclerView recyclerView3 = recyclerView;
                if (recyclerView3 != null) {
                    recyclerView3.setAdapter(adapter);

                    SearchView frgmntSatelliteListSearch = searchView;
                    if (frgmntSatelliteListSearch != null) {
                        // Expands the search field so it shows without tapping the icon.
                        frgmntSatelliteListSearch.onActionViewExpanded();
                        SearchView frgmntSatelliteListSearch1 = searchView;
                        if (frgmntSatelliteListSearch1 != null) {
                            // The hint is a fixed string here rather than a string resource, so it
                            // is not translated.
                            frgmntSatelliteListSearch1.setQueryHint("Search Satellite");
                            SearchView SearchID = searchView;
                            if (SearchID != null) {
                                // Leaves the expanded field open without focus, unless the
                                // SearchView itself reports focus.
                                if (!SearchID.isFocused()) {
                                    SearchView SearchViewID = searchView;
                                    if (SearchViewID != null) {
                                        SearchViewID.clearFocus();
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("searchViewID");
                                        throw null;
                                    }

                                }
                                SearchView SearchViewID = searchView;
                                if (SearchViewID != null) {
                                    // The listener keeps a reference to this fragment and reads
                                    // adapter on each query change.
                                    SearchViewID.setOnQueryTextListener(new SatelliteQueryListener(this));
                                    // Only a hint to the runtime to collect garbage; it may return
                                    // without collecting.
                                    System.gc();
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("searchViewID");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("searchViewID");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("searchViewID");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("searchViewID");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("fragmentSatelliteListRV");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("fragmentSatelliteListRV");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentSatelliteListRV");
            throw null;
        }
    }

    /**
     * Calls super.onDestroyView(), then empties viewCache.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    /**
     * Reads satellite_list_names.json whole as UTF-8, sizing the buffer by available() and filling
     * it with one read call; an IOException is logged and yields an empty string, which the JSON
     * parse then rejects.
     */
    public final String loadSatelliteJson() {
        try {
            // requireActivity throws IllegalStateException if the fragment is detached.
            AssetManager assets = requireActivity().getAssets();
            InputStream stream = assets.open("satellite_list_names.json");
            Intrinsics.checkNotNullExpressionValue(stream, "requireActivity().assets\u2026tellite_list_names.json\")");
            byte[] buffer = new byte[stream.available()];
            Charset charset = Charsets.UTF_8;
            stream.read(buffer);
            stream.close();
            return new String(buffer, charset);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
