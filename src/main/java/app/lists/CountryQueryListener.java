package app.lists;

import androidx.appcompat.widget.SearchView;

import app.frequency.list.CountryListAdapter;

public final class CountryQueryListener implements SearchView.OnQueryTextListener, android.widget.SearchView.OnQueryTextListener {

    public final CountryListFragment fragment;

    public CountryQueryListener(CountryListFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // The adapter is null until onViewCreated builds it, so text typed earlier is ignored; each change
        // creates a fresh filter.
        CountryListAdapter countryListAdapter = fragment.adapter;
        if (countryListAdapter != null) {
            countryListAdapter.getFilter().filter(newText);
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }
}
