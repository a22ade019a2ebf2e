/*
 * When a country row is clicked, starts CountrySatelliteActivity and passes the country's name as
 * the "countryName" extra.
 */
package app.frequency.list;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.velvenex.satellitefinderfinal.data2.activities.CountrySatelliteActivity;

public final class CountryClickListener implements View.OnClickListener {
    public final CountryListAdapter host;
    public final models.FragmentCountryModel country;

    @Override
    public final void onClick(View view) {
        CountryListAdapter adapter = this.host;
        models.FragmentCountryModel fragmentCountryModel = this.country;
        // Both references are checked before the Intent is built; a null adapter or model throws
        // here, and no activity is started.
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(fragmentCountryModel, "$fragmentCountryModel");

        // adapter.myContext serves as the Intent's Context and also starts the activity, exactly as
        // in SatelliteClickListener.
        Intent intent = new Intent(adapter.myContext, CountrySatelliteActivity.class);
        intent.putExtra("countryName", fragmentCountryModel.name);
        adapter.myContext.startActivity(intent);
    }

    public CountryClickListener(CountryListAdapter adapter, models.FragmentCountryModel fragmentCountryModel) {
        this.host = adapter;
        this.country = fragmentCountryModel;
    }
}
