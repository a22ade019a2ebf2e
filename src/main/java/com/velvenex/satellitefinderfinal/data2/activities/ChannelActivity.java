/*
 * On create, reads satellite_list_names.json from the assets, appends the channels of each
 * matching satellite to channels, and only then builds a ChannelAdapter over that filled list for
 * the RecyclerView. The search box sends each text change to the adapter's filter, so the list
 * narrows while typing.
 */
package com.velvenex.satellitefinderfinal.data2.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.satellitefinder.satellitecompass.director.cilometer.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.frequency.decoration.ListItemDecoration;
import app.frequency.list.ChannelAdapter;
import models.ChannelModel;

/**
 * Lists the channels of the satellite named by the "SatelliteName" extra (the channels of its
 * satellitesList entry), searchable by channel name; "satelliteAngleKey" is shown in the title.
 */
public final class ChannelActivity extends AppCompatActivity {
    public final ArrayList<ChannelModel> channels = new ArrayList<>();
    public ChannelAdapter adapter;
    public SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        String satelliteName = getIntent().getStringExtra("SatelliteName");
        String satelliteAngle = getIntent().getStringExtra("satelliteAngleKey");
        ((TextView) findViewById(R.id.channelTitle)).setText(getString(R.string.channel_title, satelliteName, satelliteAngle));
        try {
            // AssetJson.read returns an empty string when the asset cannot be read, so new
            // JSONObject throws JSONException here; the catch then leaves channels empty and the
            // screen opens with no rows.
            JSONArray all = new JSONObject(AssetJson.read(this, "satellite_list_names.json")).getJSONArray("satellitesList");
            for (int s = 0; s < all.length(); s++) {
                JSONObject satellite = all.getJSONObject(s);
                // The comparison is exact and case-sensitive. A null satelliteName matches
                // nothing. There is no break after a match, so if two entries share a sname, both
                // sets of channels are appended in file order.
                if (!satellite.getString("sname").equals(satelliteName)) {
                    continue;
                }
                JSONArray list = satellite.getJSONArray("channels");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject channel = list.getJSONObject(i);
                    // getString throws JSONException when any of the seven keys is missing. This
                    // ends the whole parse, and only the channels added before that entry are
                    // kept.
                    channels.add(new ChannelModel(channel.getString("channelName"), channel.getString("frequency"),
                            channel.getString("polarization"), channel.getString("symbolRate"),
                            channel.getString("system"), channel.getString("fec"), channel.getString("format")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter = new ChannelAdapter(channels, satelliteName, this);
        RecyclerView recyclerView = findViewById(R.id.channelRV);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListItemDecoration());
        recyclerView.setAdapter(adapter);

        searchView = findViewById(R.id.channelSearchView);
        // Expands the field so it shows open without a tap; clearFocus then drops the focus this
        // takes, so the screen does not open focused on the search.
        searchView.onActionViewExpanded();
        searchView.setQueryHint(getString(R.string.search_channel));
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling, since filtering
                // already happened on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every keystroke, including the empty text when the query is
                // cleared.
                adapter.getFilter().filter(newText);
                return false;
            }
        });
    }
}
