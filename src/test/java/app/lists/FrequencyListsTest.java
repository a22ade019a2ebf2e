/*
 * Robolectric tests for the frequency screens: the tabbed pager with region, country and satellite
 * lists, and the activities they open, down to a satellite's channel list and its detail sheet.
 * The data comes from the app's JSON assets, so the expected rows are the bundled entries. The
 * tests tap list rows, read the Intent each tap started, and build the next activity from that
 * Intent, checking the names and extras handed along. Search filtering runs on the Filter's worker
 * thread, so assertRows polls until the shown rows match. One test serves its own
 * country_data.json through AssetHost. Another calls performFiltering directly to check that
 * adapters keep their rows until results are published.
 */
package app.lists;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Looper;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.frequency.list.ChannelAdapter;
import app.frequency.list.CountryListAdapter;
import app.frequency.list.CountrySatelliteAdapter;
import app.frequency.list.RegionCountryListAdapter;
import app.frequency.list.RegionListAdapter;
import app.frequency.list.SatelliteListAdapter;
import com.satellitefinder.satellitecompass.director.cilometer.R;
import com.velvenex.satellitefinderfinal.data2.activities.ChannelActivity;
import com.velvenex.satellitefinderfinal.data2.activities.CountrySatelliteActivity;
import com.velvenex.satellitefinderfinal.data2.activities.FrequencyPagerActivity;
import com.velvenex.satellitefinderfinal.data2.activities.RegionCountryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import models.ChannelModel;
import models.CountrySatelliteModel;
import models.FragmentCountryModel;
import models.FragmentRegionModel;
import models.FragmentSatelliteModel;
import models.RegionCountryModel;

/**
 * A tall h1200dp screen lets every row of these short lists be laid out, because rows() reads only
 * the RecyclerView's laid-out children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FrequencyListsTest {

    @Test
    public void regionTabLeadsToCountriesSatellitesAndChannels() throws Exception {
        FrequencyPagerActivity pager = Robolectric.buildActivity(FrequencyPagerActivity.class).setup().get();
        // fragment() idles the looper first, so the pager has added its fragments before one is
        // looked up by tag.
        RegionListFragment regions = (RegionListFragment) fragment(pager, FrequencyPagerActivity.TAB_REGIONS);
        assertRows(regions.recyclerView, R.id.FreqAllCountryName, "Europe", "Asia", "Africa");

        // Tapping index 2, the third continent, starts the country list with that continent passed
        // as continentName.
        Intent toCountries = tap(pager, regions.recyclerView, 2);
        assertEquals(RegionCountryActivity.class.getName(), toCountries.getComponent().getClassName());
        assertEquals("Africa", toCountries.getStringExtra("continentName"));
        // Building the activity from the captured Intent replays the navigation without a real
        // start.
        RegionCountryActivity countries = Robolectric.buildActivity(RegionCountryActivity.class, toCountries).setup().get();
        assertRows(countries.findViewById(R.id.regionCountryRV), R.id.FreqAllCountryName, "Egypt", "Morocco");

        Intent toSatellites = tap(countries, countries.findViewById(R.id.regionCountryRV), 0);
        assertEquals(CountrySatelliteActivity.class.getName(), toSatellites.getComponent().getClassName());
        assertEquals("Egypt", toSatellites.getStringExtra("countryName"));
        CountrySatelliteActivity satellites = Robolectric.buildActivity(CountrySatelliteActivity.class, toSatellites).setup().get();
        RecyclerView satelliteList = satellites.findViewById(R.id.countrySatelliteRV);
        // Each country satellite row shows the name in cNameID and the bare position text in
        // cPosID.
        assertRows(satelliteList, R.id.cNameID, "Nilesat 201/301", "Badr 4/5/6/7");
        assertRows(satelliteList, R.id.cPosID, "7.0°W", "26.0°E");

        Intent toChannels = tap(satellites, satelliteList, 1);
        assertEquals(ChannelActivity.class.getName(), toChannels.getComponent().getClassName());
        assertEquals("Badr 4/5/6/7", toChannels.getStringExtra("SatelliteName"));
        // The angle extra is the satellite's angle field as a string, not its position text.
        assertEquals("26.0", toChannels.getStringExtra("satelliteAngleKey"));
    }

    @Test
    public void countryTabFiltersAndOpensTheCountrysSatellites() throws Exception {
        FrequencyPagerActivity pager = Robolectric.buildActivity(FrequencyPagerActivity.class).setup().get();
        // With smoothScroll false, the pager switches at once and creates the tab's fragment
        // without an animation.
        pager.viewPager.setCurrentItem(FrequencyPagerActivity.TAB_COUNTRIES, false);
        CountryListFragment countries = (CountryListFragment) fragment(pager, FrequencyPagerActivity.TAB_COUNTRIES);
        // Eight countries are listed before any filtering.
        assertEquals(8, countries.adapter.getItemCount());

        // setQuery without submitting still drives the filter through the text change. Matching
        // ignores case, so "KING" finds "United Kingdom".
        countries.searchView.setQuery("KING", false);
        assertRows(countries.recyclerView, R.id.FreqAllCountryName, "United Kingdom");

        // Index 0 refers to the filtered list, so the tap must map to the filtered entry, not the
        // first country overall.
        Intent toSatellites = tap(pager, countries.recyclerView, 0);
        assertEquals(CountrySatelliteActivity.class.getName(), toSatellites.getComponent().getClassName());
        CountrySatelliteActivity satellites = Robolectric.buildActivity(CountrySatelliteActivity.class, toSatellites).setup().get();
        assertRows(satellites.findViewById(R.id.countrySatelliteRV), R.id.cNameID, "Astra 2E/2F/2G");
    }

    @Test
    public void satelliteTabFiltersAndOpensTheSatellitesChannels() throws Exception {
        FrequencyPagerActivity pager = Robolectric.buildActivity(FrequencyPagerActivity.class).setup().get();
        pager.viewPager.setCurrentItem(FrequencyPagerActivity.TAB_SATELLITES, false);
        SatelliteListFragment satellites = (SatelliteListFragment) fragment(pager, FrequencyPagerActivity.TAB_SATELLITES);
        assertEquals(8, satellites.adapter.getItemCount());

        satellites.searchView.setQuery("astra", false);
        assertRows(satellites.recyclerView, R.id.cNameID, "Astra 1KR/1L/1M/1N", "Astra 2E/2F/2G");
        // The satellite tab prefixes positions with "Orbit position: " and wraps the band in
        // parentheses, unlike the country satellite list, which shows the bare position.
        assertRows(satellites.recyclerView, R.id.cPosID, "Orbit position: 19.2°E", "Orbit position: 28.2°E");
        assertRows(satellites.recyclerView, R.id.cBandID, "(Ku)", "(Ku)");

        Intent toChannels = tap(pager, satellites.recyclerView, 1);
        assertEquals("Astra 2E/2F/2G", toChannels.getStringExtra("SatelliteName"));
        // The channel screen gets the angle field, 28.2, not the text shown in the row.
        assertEquals("28.2", toChannels.getStringExtra("satelliteAngleKey"));
        ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class, toChannels).setup().get();
        assertRows(channels.findViewById(R.id.channelRV), R.id.mainChannelName, "BBC One HD", "BBC Two HD");
    }

    @Test
    public void channelSearchSheetAndCopy() throws Exception {
        // ChannelActivity needs only these two extras. The title joins them as the name followed
        // by the angle and a degree sign in parentheses.
        Intent intent = new Intent().putExtra("SatelliteName", "Astra 1KR/1L/1M/1N").putExtra("satelliteAngleKey", "19.2");
        ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        RecyclerView list = channels.findViewById(R.id.channelRV);
        assertEquals("Astra 1KR/1L/1M/1N (19.2°)", ((TextView) channels.findViewById(R.id.channelTitle)).getText().toString());
        // Six channels are listed before filtering.
        assertEquals(6, channels.adapter.getItemCount());

        // A lower-case query matches both channels that contain it, in data order.
        channels.searchView.setQuery("zdf", false);
        assertRows(list, R.id.mainChannelName, "ZDF HD", "ZDF");

        // The tap opens the detail sheet, which ShadowDialog finds as the latest dialog. It is
        // filled from the second filtered row, not from the second row of the full list.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("ZDF", ((TextView) sheet.findViewById(R.id.disChannelName1)).getText().toString());
        assertEquals("11954", ((TextView) sheet.findViewById(R.id.disFrequency1)).getText().toString());
        assertEquals("27500", ((TextView) sheet.findViewById(R.id.disSR1)).getText().toString());

        // Copy puts a single plain-text clip on the clipboard: eight labelled lines, the satellite
        // name first, then each channel field in model order.
        sheet.findViewById(R.id.Copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) channels.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Satellite Name: Astra 1KR/1L/1M/1N\nChannel Name: ZDF\nFrequency: 11954\nPolarization: H\n"
                        + "SR: 27500\nSystem: DVB-S\nFEC: 3/4\nFormat: SD",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void missingKeyKeepsTheEntriesReadBeforeIt() throws Exception {
        // The temporary zip is laid out like an APK with an assets folder, so addAssetPath can
        // serve country_data.json from it.
        File apk = File.createTempFile("assets", ".zip");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/country_data.json"));
            // The second continent has Name instead of ContinentName. Reading stops there, so
            // Europe is kept and Africa after it is not.
            zip.write(("{\"Continents\": [{\"ContinentName\": \"Europe\"}, {\"Name\": \"Asia\"},"
                    + " {\"ContinentName\": \"Africa\"}]}").getBytes(StandardCharsets.UTF_8));
        }
        AssetHost host = Robolectric.buildActivity(AssetHost.class).setup().get();
        // A fresh AssetManager holds only the zip, so AssetHost.getAssets serves this file instead
        // of the bundled one.
        host.assets = new AssetManager();
        host.assets.addAssetPath(apk.getPath());
        RegionListFragment regions = new RegionListFragment();
        // commitNow creates the fragment's views at once, so recyclerView is set before the rows
        // are read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, regions).commitNow();
        assertRows(regions.recyclerView, R.id.FreqAllCountryName, "Europe");
    }

    /** A filter pass on the worker thread leaves the shown rows alone until its result is published. */
    @Test
    public void filteringKeepsTheShownRowsUntilPublished() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // One entry each, covering every list adapter, so each one's filter is held to the same
        // rule.
        RecyclerView.Adapter<?>[] adapters = {
                new RegionListAdapter(one(new FragmentRegionModel("Africa")), host),
                new RegionCountryListAdapter(one(new RegionCountryModel("Egypt")), host),
                new CountryListAdapter(one(new FragmentCountryModel("Egypt")), host),
                new CountrySatelliteAdapter(one(new CountrySatelliteModel("Badr", "26.0°E", "Ku", "26.0")), host),
                new SatelliteListAdapter(one(new FragmentSatelliteModel("Badr", "26.0°E", "Ku", "26.0")), host),
                new ChannelAdapter(one(new ChannelModel("ZDF", "11954", "H", "27500", "DVB-S", "3/4", "SD")), "Badr", host)};
        // performFiltering is protected, so reflection calls it directly, as the worker thread
        // would, without publishResults ever running.
        Method performFiltering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        performFiltering.setAccessible(true);
        for (RecyclerView.Adapter<?> adapter : adapters) {
            performFiltering.invoke(((Filterable) adapter).getFilter(), "no match");
            // The adapter's class name labels any failure, showing which of the six adapters
            // cleared its rows too early.
            assertEquals(adapter.getClass().getSimpleName(), 1, adapter.getItemCount());
        }
    }

    private static <T> ArrayList<T> one(T item) {
        // A mutable ArrayList copy, the type the adapters take.
        return new ArrayList<>(Arrays.asList(item));
    }

    /** Serves the fragment another country_data.json. */
    public static class AssetHost extends FragmentActivity {
        AssetManager assets;

        @Override
        public AssetManager getAssets() {
            // The real assets are used until a test sets assets.
            return assets != null ? assets : super.getAssets();
        }
    }

    private static androidx.fragment.app.Fragment fragment(FrequencyPagerActivity pager, int tab) {
        idle();
        // The pager tags each tab fragment "f" followed by its position, such as "f0" for the
        // first tab.
        return pager.getSupportFragmentManager().findFragmentByTag("f" + tab);
    }

    private static Intent tap(Activity activity, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity takes the Intent this click started off the shadow's queue, so
        // each tap reads its own Intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the Filter thread's result to reach the list, then compares the shown rows. */
    private static void assertRows(RecyclerView list, int textId, String... expected) throws InterruptedException {
        List<String> shown = rows(list, textId);
        // Polls up to 500 times with a 10 ms sleep, about five seconds in all. rows() idles the
        // main looper each time, so a posted filter result can reach the adapter.
        for (int i = 0; i < 500 && !shown.equals(Arrays.asList(expected)); i++) {
            Thread.sleep(10);
            shown = rows(list, textId);
        }
        assertEquals(Arrays.asList(expected), shown);
    }

    private static List<String> rows(RecyclerView list, int textId) {
        idle();
        List<String> texts = new ArrayList<>();
        // Only laid-out children are read, which is why the class sets a tall screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
