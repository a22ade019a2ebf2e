/*
 * Sets a ViewPager2 whose FragmentStateAdapter creates a region, country or satellite list
 * fragment for each position. TabLayoutMediator then labels each tab from TAB_TITLES at the same
 * index.
 */
package com.velvenex.satellitefinderfinal.data2.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.satellitefinder.satellitecompass.director.cilometer.R;

import app.lists.CountryListFragment;
import app.lists.RegionListFragment;
import app.lists.SatelliteListFragment;

/**
 * The frequency lists: regions, countries and satellites as the tabs of a pager.
 */
public final class FrequencyPagerActivity extends AppCompatActivity {
    /**
     * These positions must match the order of TAB_TITLES, because the same index picks both the
     * fragment and its tab label.
     */
    public static final int TAB_REGIONS = 0;
    public static final int TAB_COUNTRIES = 1;
    public static final int TAB_SATELLITES = 2;

    private static final int[] TAB_TITLES = {R.string.tab_regions, R.string.tab_countries, R.string.tab_satellites};

    public ViewPager2 viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequency_pager);
        viewPager = findViewById(R.id.frequencyViewPager);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // getItemCount limits positions to 0..2, so default only covers TAB_SATELLITES. A
                // fourth title added without a new case would also show a SatelliteListFragment.
                switch (position) {
                    case TAB_REGIONS:
                        return new RegionListFragment();
                    case TAB_COUNTRIES:
                        return new CountryListFragment();
                    default:
                        return new SatelliteListFragment();
                }
            }

            @Override
            public int getItemCount() {
                // The tab count comes from the title array, so titles and pages stay the same in
                // number.
                return TAB_TITLES.length;
            }
        });
        TabLayout tabLayout = findViewById(R.id.frequencyTabs);
        // attach() is called after setAdapter because TabLayoutMediator needs the pager's adapter
        // when it attaches. The lambda then reads TAB_TITLES[position] for each tab.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(TAB_TITLES[position])).attach();
    }
}
