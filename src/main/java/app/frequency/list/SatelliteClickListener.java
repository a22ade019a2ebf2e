/*
 * One click listener serves two satellite lists, and the type chooses which one. Type 0 treats the
 * host as a CountrySatelliteAdapter and the payload as a CountrySatelliteModel; any other type
 * treats them as a SatelliteListAdapter and a FragmentSatelliteModel. Both branches open
 * ChannelActivity with the satellite's name and angle under the same extra keys.
 */
package app.frequency.list;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.velvenex.satellitefinderfinal.data2.activities.ChannelActivity;

public final class SatelliteClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter<?> host;
    /**
     * The payload's class must match the chosen type, or the casts in onClick throw
     * ClassCastException.
     */
    public final Object payload;
    public final int type;

    @Override
    public final void onClick(View view) {
        // Only 0 selects the country branch; 1, -1 or any other value falls to the default branch.
        switch (this.type) {
            case 0:
                CountrySatelliteAdapter countryAdapter = (CountrySatelliteAdapter) this.host;
                models.CountrySatelliteModel countrySatellite = (models.CountrySatelliteModel) this.payload;
                Intrinsics.checkNotNullParameter(countryAdapter, "this$0");
                Intrinsics.checkNotNullParameter(countrySatellite, "$freqCountrySatelliteListModel");

                Intent intent = new Intent(countryAdapter.myContext, ChannelActivity.class);
                intent.putExtra("SatelliteName", countrySatellite.name);
                intent.putExtra("satelliteAngleKey", countrySatellite.angle);
                // The adapter's myContext field is used both as the Intent's Context and to start
                // the activity.
                countryAdapter.myContext.startActivity(intent);
                break;

            default:
                SatelliteListAdapter listAdapter = (SatelliteListAdapter) this.host;
                models.FragmentSatelliteModel satellite = (models.FragmentSatelliteModel) this.payload;
                Intrinsics.checkNotNullParameter(listAdapter, "this$0");
                Intrinsics.checkNotNullParameter(satellite, "$freqSatelliteListListFragmentSatelliteModel");

                Intent intent2 = new Intent(listAdapter.myContext, ChannelActivity.class);
                intent2.putExtra("SatelliteName", satellite.name);
                intent2.putExtra("satelliteAngleKey", satellite.angle);
                listAdapter.myContext.startActivity(intent2);
                break;
        }
    }

    /**
     * Nothing is checked at construction; the casts and null checks run only when a click arrives.
     */
    public SatelliteClickListener(RecyclerView.Adapter<?> adapter, Object item, int type) {
        this.type = type;
        this.host = adapter;
        this.payload = item;
    }
}
