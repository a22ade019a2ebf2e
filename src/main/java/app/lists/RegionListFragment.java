/*
 * Lists continent names from the "Continents" array of the bundled country_data.json asset, the
 * same asset the country list reads. onViewCreated finds the RecyclerView, parses the array
 * through loadContinentJson into continents as FragmentRegionModel entries, and attaches a
 * RegionListAdapter with a linear layout and a ListItemDecoration. There is no search field.
 */
package app.lists;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import app.frequency.list.RegionListAdapter;

import models.FragmentRegionModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RegionListFragment extends Fragment {

    /**
     * Cleared and refilled on each onViewCreated, so a recreated view does not duplicate entries.
     */
    public ArrayList<FragmentRegionModel> continents = new ArrayList<>();
    public RegionListAdapter adapter;
    public RecyclerView recyclerView;
    public LinkedHashMap viewCache = new LinkedHashMap();


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_region, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        View foundRecyclerView = view.findViewById(R.id.FragmentRegionListRV);
        // Fails right away if fragment_region has no view with this id.
        Intrinsics.checkNotNullExpressionValue(foundRecyclerView, "view.findViewById(R.id.FragmentRegionListRV)");
        recyclerView = (RecyclerView) foundRecyclerView;
        // System.gc only suggests a collection to the runtime; it may return without collecting.
        System.gc();
        try {
            // An empty string from a failed asset read, or a missing "Continents" key, throws
            // JSONException here before clear runs, so continents keeps its earlier contents.
            JSONArray jSONArray = new JSONObject(loadContinentJson()).getJSONArray("Continents");
            continents.clear();
            int length = jSONArray.length();

            for (int i = 0; i < length; i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                ArrayList<FragmentRegionModel> continentList = continents;
                // Each element needs a ContinentName string; e.g. [{"ContinentName":"X"}] gives
                // one model. A bad element ends the loop, keeping the entries already added.
                String continentName = jSONObject.getString("ContinentName");
                Intrinsics.checkNotNullExpressionValue(continentName, "userDetail.getString(\"ContinentName\")");
                continentList.add(new FragmentRegionModel(continentName));
            }
        } catch (JSONException e) {
            // Only logged; the adapter is still built over whatever continents holds.
            e.printStackTrace();
        }
        ArrayList<FragmentRegionModel> loadedContinents = continents;
        FragmentActivity activity = requireActivity();
        adapter = new RegionListAdapter(loadedContinents, activity);


        RecyclerView recyclerView1 = recyclerView;
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireActivity());
            // Layout manager, decoration and adapter are set in that order; each nested check
            // throws an uninitialized-property exception if the field is null.
            recyclerView1.setLayoutManager(layoutManager);
            RecyclerView recyclerView2 = recyclerView;
            if (recyclerView2 != null) {
                recyclerView2.addItemDecoration(new ListItemDecoration());
                RecyclerView recyclerView3 = recyclerView;
                if (recyclerView3 != null) {
                    recyclerView3.setAdapter(adapter);

                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("fragmentRegionListRV");
                    throw null;
                }

            } else {
                Intrinsics.throwUninitializedPropertyAccessException("fragmentRegionListRV");
                throw null;
            }

        } else {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentRegionListRV");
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
     * Works like the country list's loader: it reads country_data.json whole as UTF-8 with a
     * buffer sized by available() and one read call, and returns an empty string after logging an
     * IOException.
     */
    public final String loadContinentJson() {
        try {
            AssetManager assets = requireActivity().getAssets();
            InputStream stream = assets.open("country_data.json");
            Intrinsics.checkNotNullExpressionValue(stream, "requireActivity().assets.open(\"country_data.json\")");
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
