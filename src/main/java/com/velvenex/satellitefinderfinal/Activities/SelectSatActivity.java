/*
 * Lists satellites in a vertical RecyclerView backed by adapters.SatelliteAdapter and narrows the
 * list as the user types in the search view. Each text change goes to the adapter's searchFilter,
 * and submitting adds nothing.
 */
package com.velvenex.satellitefinderfinal.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.satellitefinder.satellitecompass.director.cilometer.R;

public class SelectSatActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public adapters.SatelliteAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sat);
        LinearLayout linearLayout = findViewById(R.id.ad_container);


        ///search view
        SearchView searchView = findViewById(R.id.search);
        // onQueryTextChange dereferences adapter, which is assigned further down in onCreate;
        // attaching the listener does not call it.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public final boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to the search view's default handling.
                return false;
            }

            @Override
            public final boolean onQueryTextChange(String newText) {
                adapter.searchFilter.filter(newText);
                return false;
            }
        });
        recyclerView = findViewById(R.id.sat_RecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new adapters.SatelliteAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Starts a new SatelliteFinderActivity without finishing this activity.
     */
    public void back(View view) {
        startActivity(new Intent(SelectSatActivity.this, SatelliteFinderActivity.class));
    }
}
