/*
 * Backs a searchable RecyclerView of country names tied to a region, drawn with the same
 * country_list_item_row layout as the country list but without a bind animation. The full list is
 * kept unchanged while filteredRegionCountries holds what is on screen, and the anonymous Filter
 * returned by getFilter is the only code that replaces that view. Each card tap is passed to an
 * ItemClickListener built with this adapter, the row's item and the constant 2.
 */
package app.frequency.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.satellitefinder.satellitecompass.director.cilometer.R
import models.RegionCountryModel

import java.util.ArrayList

class RegionCountryListAdapter(
    myRegionCountryList: ArrayList<RegionCountryModel>,
    val myContext: FragmentActivity
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {
    private val regionCountries: List<RegionCountryModel> = myRegionCountryList
    /**
     * Shares the object passed to the constructor until the first filter result arrives, so the
     * first layout lists every entry.
     */
    private var filteredRegionCountries: ArrayList<RegionCountryModel> = regionCountries as ArrayList<RegionCountryModel>

    override fun getItemCount(): Int = filteredRegionCountries.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return RegionCountryViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.country_list_item_row, parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewHolder = holder as RegionCountryViewHolder
        // The position indexes the filtered list, so row numbers shift whenever a query narrows or
        // widens the results.
        val item = filteredRegionCountries[position]
        viewHolder.itemView.findViewById<TextView>(R.id.FreqAllCountryName).text = item.name

        // Rebuilt on every bind so that recycled rows point at their current item;
        // RegionListAdapter passes 1 to the same listener class where this adapter passes 2.
        viewHolder.itemView.findViewById<ConstraintLayout>(R.id.card)
            .setOnClickListener(
                ItemClickListener(
                    this,
                    item,
                    2
                )
            )
    }

    override fun getFilter(): Filter {
        // Every call makes a new anonymous filter, but all of them read regionCountries and write
        // the one shared filteredRegionCountries.
        return object : Filter() {
            override fun performFiltering(sequence: CharSequence?): FilterResults {
                // With no query text the untouched source list comes back, not a copy.
                val filtered = if (sequence.toString().isEmpty()) {
                    regionCountries as ArrayList<RegionCountryModel>
                } else {
                    val filteredList: ArrayList<RegionCountryModel> = ArrayList()
                    // Names and query are both lowercased before the substring check, so "an" and
                    // "AN" keep the same entries in their original order.
                    for (country in regionCountries) {
                        if (country.name.lowercase()
                                .contains(sequence.toString().lowercase())
                        ) {
                            filteredList.add(country)
                        }
                    }
                    filteredList
                }

                return FilterResults().apply { values = filtered }
            }

            override fun publishResults(
                sequence: CharSequence?,
                results: FilterResults?
            ) {
                filteredRegionCountries = results?.values as ArrayList<RegionCountryModel>
                // Redraws the whole list because the new result may differ from the old one in
                // both length and order.
                notifyDataSetChanged()
            }

        }
    }

    inner class RegionCountryViewHolder(view: View) :
        RecyclerView.ViewHolder(view)
}
