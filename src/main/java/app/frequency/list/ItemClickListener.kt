/*
 * Handles a tap on a row from one of the list adapters. Depending on type, it either copies a
 * channel's details to the clipboard as multi-line plain text or starts another activity with the
 * tapped item's name as an extra. The adapter supplies the Context and, for channels, the
 * satellite name.
 */
package app.frequency.list

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velvenex.satellitefinderfinal.data2.activities.RegionCountryActivity
import com.velvenex.satellitefinderfinal.data2.activities.CountrySatelliteActivity
import models.ChannelModel
import models.FragmentRegionModel
import models.RegionCountryModel

class ItemClickListener(
    val itemAdapter: RecyclerView.Adapter<*>,
    val model: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {

        // type fixes both the adapter type and the model type. 0 means ChannelAdapter with
        // ChannelModel, 1 means RegionListAdapter with FragmentRegionModel, and any other value
        // means RegionCountryListAdapter with RegionCountryModel. A mismatched pair throws
        // ClassCastException.
        when (type) {

            0 -> {
                val adapter = itemAdapter as ChannelAdapter
                val channelDetailsModel = model as ChannelModel

                val clipboard =
                    adapter.myContext.getSystemService(
                        Context.CLIPBOARD_SERVICE
                    ) as ClipboardManager
                // String templates print null fields as "null". A missing satelliteName appears as
                // "Satellite Name: null".
                val clip = ClipData.newPlainText(
                    "Label",
                    """Satellite Name: ${adapter.satelliteName}
Channel Name: ${channelDetailsModel.channelName}
Frequency: ${channelDetailsModel.frequency}
Polarization: ${channelDetailsModel.polarization}
SR: ${channelDetailsModel.symbolRate}
System: ${channelDetailsModel.system}
FEC: ${channelDetailsModel.fec}
Format: ${channelDetailsModel.format}"""
                )
                // This replaces whatever clip was on the clipboard before.
                clipboard.setPrimaryClip(clip)
            }
            1 -> {
                val adapter = itemAdapter as RegionListAdapter
                val continentModel = model as FragmentRegionModel

                val intent = Intent(
                    adapter.myContext, RegionCountryActivity::class.java
                )
                intent.putExtra("continentName", continentModel.name)
                // myContext is nullable on this adapter, and the !! throws NullPointerException
                // when it is null.
                adapter.myContext!!.startActivity(intent)
            }
            else -> {
                val adapter = itemAdapter as RegionCountryListAdapter
                val regionCountryModel = model as RegionCountryModel

                val intent = Intent(
                    adapter.myContext, CountrySatelliteActivity::class.java
                )
                // The tapped country's name is passed under the key "countryName".
                intent.putExtra("countryName", regionCountryModel.name)
                adapter.myContext.startActivity(intent)
            }
        }
    }
}
