package app.frequency.list;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import checks.NullChecks;

import com.velvenex.satellitefinderfinal.data2.activities.ChannelActivity;

/**
 * One class serves two adapters. Type 0 expects a CountrySatelliteAdapter with a
 * CountrySatelliteModel, and any other type expects a SatelliteListAdapter with a
 * FragmentSatelliteModel.
 */
public final class SatelliteClickListener implements View.OnClickListener {
    public final RecyclerView.d_2 host;
    public final Object payload;
    public final int type;

    @Override
    public final void onClick(View view) {
        // host and payload must match type. A mismatch fails with ClassCastException when the view
        // is clicked, not when the listener is constructed.
        switch (this.type) {
            case 0:
                CountrySatelliteAdapter countryAdapter = (CountrySatelliteAdapter) this.host;
                models.CountrySatelliteModel freqCountrySatelliteListModel = (models.CountrySatelliteModel) this.payload;
                NullChecks.checkParameter(countryAdapter, "this$0");
                NullChecks.checkParameter(freqCountrySatelliteListModel, "$freqCountrySatelliteListModel");

                // Both branches send the same two extra keys to ChannelActivity, so it receives
                // identical data from either list.
                Intent intent = new Intent(countryAdapter.fragment, ChannelActivity.class);
                intent.putExtra("SatelliteName", freqCountrySatelliteListModel.satelliteName);
                intent.putExtra("satelliteAngleKey", freqCountrySatelliteListModel.satelliteAngle);
                // The adapter's fragment field is used both as the Intent's Context and to start
                // the activity.
                countryAdapter.fragment.startActivity(intent);
                break;

            default:
                SatelliteListAdapter listAdapter = (SatelliteListAdapter) this.host;
                models.FragmentSatelliteModel freqSatelliteListListFragmentSatelliteModel = (models.FragmentSatelliteModel) this.payload;
                int viewType = SatelliteListAdapter.SatelliteViewHolder.viewType;
                NullChecks.checkParameter(listAdapter, "this$0");
                NullChecks.checkParameter(freqSatelliteListListFragmentSatelliteModel, "$freqSatelliteListListFragmentSatelliteModel");

                Intent intent2 = new Intent(listAdapter.fragment, ChannelActivity.class);
                intent2.putExtra("SatelliteName", freqSatelliteListListFragmentSatelliteModel.satelliteName);
                intent2.putExtra("satelliteAngleKey", freqSatelliteListListFragmentSatelliteModel.satelliteAngle);
                listAdapter.fragment.startActivity(intent2);
                break;
        }
    }

    public SatelliteClickListener(RecyclerView.d_2 adapter, Object item, int type) {
        this.type = type;
        this.host = adapter;
        this.payload = item;
    }
}
