/*
 * Shows channel names in a RecyclerView and narrows them by a case-insensitive substring of the
 * channel name. channelList keeps every channel and filteredList keeps the rows on screen. At
 * first both point to the same ArrayList. ChannelFilter builds a new list off the UI thread and
 * then swaps it into filteredList. Each row's click listener carries that channel's details,
 * including the adapter's satelliteName.
 */
package app.frequency.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.satellitefinder.satellitecompass.director.cilometer.R
import models.ChannelModel
import java.util.Locale

class ChannelAdapter(
    myChannelList: ArrayList<ChannelModel>,
    val satelliteName: String?,
    val myContext: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    var channelList: List<ChannelModel> = myChannelList
    var filteredList = myChannelList

    inner class ChannelViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.channel_item_layout, parent, false)
        return ChannelViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions index filteredList, so they shift after every filter.
        val channelDetails = filteredList[position]
        val mainChannelNameTV: TextView = holder.itemView.findViewById(R.id.mainChannelName)
        mainChannelNameTV.text = channelDetails.channelName
        // A new listener is made on every bind, so a recycled row always holds the channel now
        // bound to it.
        holder.itemView.setOnClickListener(
            ChannelDetailClickListener(
                this,
                satelliteName,
                channelDetails.channelName,
                channelDetails.frequency,
                channelDetails.polarization,
                channelDetails.symbolRate,
                channelDetails.system,
                channelDetails.fec,
                channelDetails.format,
                channelDetails
            )
        )
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }

    override fun getFilter(): Filter {
        return ChannelFilter()
    }

    inner class ChannelFilter : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val filtered = if (charSequence.toString().isEmpty()) {
                // An empty query returns the full list object itself, not a copy. The cast throws
                // unless channelList is an ArrayList.
                channelList as ArrayList<ChannelModel>
            } else {
                val filteredChannels = ArrayList<ChannelModel>()
                for (channel in channelList) {
                    // Locale.ROOT keeps the lowercasing independent of the device language. A
                    // query "BBC" matches "bbc one".
                    if (channel.channelName.lowercase(Locale.ROOT)
                            .contains(
                                charSequence.toString()
                                    .lowercase(Locale.ROOT)
                            )
                    ) {
                        filteredChannels.add(channel)
                    }
                }
                filteredChannels
            }
            val filterResults = FilterResults()
            filterResults.values = filtered
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
            // Filter calls this on the UI thread, so the swap and the full redraw happen there.
            filteredList = filterResults?.values as ArrayList<ChannelModel>
            notifyDataSetChanged()
        }
    }
}
