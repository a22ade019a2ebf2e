/*
 * On create, parses country_data.json and satellite_list_names.json from the assets. For the
 * matching country it looks up each listed satellite name in satellitesList, and hands the
 * collected rows to a CountrySatelliteAdapter. The list is filled completely before the adapter is
 * built.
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
import app.frequency.list.CountrySatelliteAdapter;
import models.CountrySatelliteModel;

/**
 * Lists the satellites of the country named by the "countryName" extra: the names in its
 * Satellites entry of country_data.json, each with its satellitesList entry of
 * satellite_list_names.json.
 */
public final class CountrySatelliteActivity extends AppCompatActivity {
    public final ArrayList<CountrySatelliteModel> satellites = new ArrayList<>();
    public CountrySatelliteAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_satellite);
        String countryName = getIntent().getStringExtra("countryName");
        ((TextView) findViewById(R.id.countrySatelliteTitle)).setText(countryName);
        // Both files are parsed before any row is added, so if either one fails to read or parse,
        // the catch leaves satellites empty.
        try {
            JSONArray countries = new JSONObject(AssetJson.read(this, "country_data.json")).getJSONArray("Country");
            JSONArray all = new JSONObject(AssetJson.read(this, "satellite_list_names.json")).getJSONArray("satellitesList");
            for (int i = 0; i < countries.length(); i++) {
                JSONObject country = countries.getJSONObject(i);
                // There is no break, so duplicate Country entries with the same name add their
                // satellites again.
                if (!country.getString("CountryName").equals(countryName)) {
                    continue;
                }
                JSONArray names = country.getJSONArray("Satellites");
                // Rows follow the order of the country's Satellites array, not satellitesList. For
                // example, Satellites ["A","B"] against a list holding B then A gives rows A, B.
                // Each name scans the whole list, so a name with two entries gives two rows, and a
                // name with none gives no row.
                for (int n = 0; n < names.length(); n++) {
                    for (int s = 0; s < all.length(); s++) {
                        JSONObject satellite = all.getJSONObject(s);
                        if (satellite.getString("sname").equals(names.getString(n))) {
                            satellites.add(new CountrySatelliteModel(satellite.getString("sname"),
                                    satellite.getString("spos"), satellite.getString("band"), satellite.getString("angle")));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter = new CountrySatelliteAdapter(satellites, this);
        RecyclerView recyclerView = findViewById(R.id.countrySatelliteRV);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListItemDecoration());
        recyclerView.setAdapter(adapter);
    }
}
