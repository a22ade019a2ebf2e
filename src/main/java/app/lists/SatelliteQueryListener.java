package app.lists;

import androidx.appcompat.widget.SearchView;

import app.frequency.list.SatelliteListAdapter;

public final class SatelliteQueryListener implements SearchView.OnQueryTextListener, android.widget.SearchView.OnQueryTextListener {

    public final SatelliteListFragment fragment;

    public SatelliteQueryListener(SatelliteListFragment fragment) {
        this.fragment = fragment;

    }

    /**
     * Returning false leaves the SearchView's default submit handling in place.
     */
    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // The adapter is null until onViewCreated builds it, so text typed earlier is ignored; each change
        // creates a fresh filter.
        SatelliteListAdapter satelliteListAdapter = fragment.adapter;
        if(satelliteListAdapter !=null) {
            satelliteListAdapter.getFilter().filter(newText);
        }
        return false;
    }
}
