/*
 * Shows a searchable list of country names parsed from the bundled country_data.json asset.
 * onViewCreated looks up the RecyclerView and SearchView, reads the asset through loadCountryJson,
 * turns each element of the "Country" array into a FragmentCountryModel, builds a
 * CountryListAdapter over that list and attaches it. It then hooks a CountryQueryListener, which
 * reads the adapter field on each text change and filters it, so the adapter must be set before
 * typing has any effect.
 */
package app.lists;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Html;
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
import app.frequency.list.CountryListAdapter;

import models.FragmentCountryModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CountryListFragment extends Fragment {

    /**
     * Refilled on each onViewCreated; it is cleared first so a recreated view does not append
     * duplicates.
     */
    public ArrayList<FragmentCountryModel> countries = new ArrayList<>();
    /**
     * Null until onViewCreated builds it; CountryQueryListener checks for that before filtering.
     */
    public CountryListAdapter adapter;
    public RecyclerView recyclerView;
    public LinkedHashMap viewCache = new LinkedHashMap();
    public SearchView searchView;

    @Override
    public final View
    onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_country_db2, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        View foundRecyclerView = view.findViewById(R.id.FragmentCountryListRV);
        // Fails right away if the layout has no view with this id; the cast below throws
        // ClassCastException if it is not a RecyclerView.
        Intrinsics.checkNotNullExpressionValue(foundRecyclerView, "view.findViewById(R.id.FragmentCountryListRV)");
        recyclerView = (RecyclerView) foundRecyclerView;
        View foundSearchView = view.findViewById(R.id.searchViewID);
        Intrinsics.checkNotNullExpressionValue(foundSearchView, "view.findViewById(R.id.searchViewID)");
        searchView = (SearchView) foundSearchView;
        try {
            // If the asset could not be read, loadCountryJson returns an empty string and this
            // constructor throws JSONException, as does a missing "Country" key; both reach the
            // catch below before clear runs, so countries keeps whatever it already held.
            JSONArray jSONArray = new JSONObject(loadCountryJson()).getJSONArray("Country");
            countries.clear();
            int length = jSONArray.length();
            int i = 0;
            while (i < length) {
                // Each element must be an object holding a CountryName string; e.g.
                // {"Country":[{"CountryName":"A"},{"CountryName":"B"}]} yields two models in that
                // order. A bad element throws and ends the loop, keeping the entries added before
                // it.
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                ArrayList<FragmentCountryModel> countryList = countries;
                String countryName = jSONObject.getString("CountryName");
                Intrinsics.checkNotNullExpressionValue(countryName, "userDetail.getString(\"CountryName\")");
                countryList.add(new FragmentCountryModel(countryName));
                i++;
            }
        } catch (JSONException e) {
            // Parse errors are only logged; the adapter below is still built over whatever the
            // list holds.
            e.printStackTrace();
        }
        ArrayList<FragmentCountryModel> loadedCountries = countries;
        FragmentActivity activity = requireActivity();
        // The query listener can only filter once this assignment has run.
        adapter = new CountryListAdapter(loadedCountries, activity);


        RecyclerView countryRecyclerView = recyclerView;
        if (countryRecyclerView != null) {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireActivity());
            // Layout manager, decoration and adapter are set in that order; each nested check
            // re-reads the field and throws an uninitialized-property exception when it is null.
            countryRecyclerView.setLayoutManager(layoutManager);

            RecyclerView fragmentCountryListRV = recyclerView;
            if (fragmentCountryListRV != null) {
                fragmentCountryListRV.addItemDecoration(new ListItemDecoration());

                RecyclerView fragmentCountryListRV1 = recyclerView;
                if (fragmentCountryListRV1 != null) {
                    fragmentCountryListRV1.setAdapter(adapter);

                    SearchView SearchID = searchView;
                    if (SearchID != null) {
                        // Expands the search field so it shows without tapping the search icon.
                        SearchID.onActionViewExpanded();

                        SearchView  SearchID1 = searchView;
                        if (SearchID1 != null) {
                            SearchID1.setQueryHint(getString(R.string.search_country));

                            SearchView SearchID2 = searchView;
                            if (SearchID2 != null) {
                                // Leaves the expanded field open without holding focus, unless the
                                // SearchView itself reports focus.
                                if (!SearchID2.isFocused()) {

                                    SearchView SearchID3 = searchView;
                                    if (SearchID3 != null) {
                                        SearchID3.clearFocus();

                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("searchViewID");
                                        throw null;
                                    }

                                }
                                SearchView SearchID4 = searchView;
                                if (SearchID4 != null) {
                                    // The listener keeps a reference to this fragment and reads
                                    // adapter on every query change.
                                    SearchID4.setOnQueryTextListener(new CountryQueryListener(this));



                                    SearchView SearchID5 = searchView;
                                    if (SearchID5 != null) {
                                        // Sets the search_country hint again, now in white; the
                                        // last setQueryHint call wins.
                                        SearchID5.setQueryHint(Html.fromHtml("<font color = #ffffff>" + getString(R.string.search_country) + "</font>"));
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
                        Intrinsics.throwUninitializedPropertyAccessException("searchViewID");
                        throw null;
                    }

                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("fragmentCountryListRV");
                    throw null;
                }

            } else {
                Intrinsics.throwUninitializedPropertyAccessException("fragmentCountryListRV");
                throw null;
            }

        } else {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentCountryListRV");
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
     * Reads the whole asset into a UTF-8 string, sizing the buffer by available() and filling it
     * with one read call; on IOException it logs and returns an empty string, which the JSONObject
     * parse then rejects.
     */
    public final String loadCountryJson() {
        try {
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity.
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
