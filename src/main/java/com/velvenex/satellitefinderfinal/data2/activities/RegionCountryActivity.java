/*
 * On create, parses country_data.json from the assets and keeps the CountryName of every Country
 * entry whose Continent matches the extra. It then shows those names in a RecyclerView through
 * RegionCountryListAdapter, built only after the list is filled.
 */
package com.velvenex.satellitefinderfinal.data2.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.satellitefinder.satellitecompass.director.cilometer.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.frequency.decoration.ListItemDecoration;
import app.frequency.list.RegionCountryListAdapter;
import models.RegionCountryModel;

/**
 * Lists the countries of the continent named by the "continentName" extra, from the Country
 * entries of country_data.json whose Continent matches.
 */
public final class RegionCountryActivity extends AppCompatActivity {
    public final ArrayList<RegionCountryModel> countries = new ArrayList<>();
    public RegionCountryListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_country);
        String continentName = getIntent().getStringExtra("continentName");
        ((TextView) findViewById(R.id.regionCountryTitle)).setText(continentName);
        try {
            // If the asset is unreadable, an empty string comes back and parsing throws here; the
            // catch leaves countries empty and the screen shows no rows.
            JSONArray list = new JSONObject(AssetJson.read(this, "country_data.json")).getJSONArray("Country");
            for (int i = 0; i < list.length(); i++) {
                JSONObject country = list.getJSONObject(i);
                // The match is exact and case-sensitive, and a null continentName matches nothing.
                // Countries keep their file order, and duplicate entries are all added.
                if (country.getString("Continent").equals(continentName)) {
                    // A missing CountryName or Continent key throws JSONException, which stops the
                    // loop and keeps only the countries added before it.
                    countries.add(new RegionCountryModel(country.getString("CountryName")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter = new RegionCountryListAdapter(countries, this);
        RecyclerView recyclerView = findViewById(R.id.regionCountryRV);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListItemDecoration());
        recyclerView.setAdapter(adapter);
    }
}
