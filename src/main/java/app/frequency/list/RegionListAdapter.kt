/*
 * Lists regions in a RecyclerView with text search, inflating each row from country_list_item_row2
 * and showing only the region's name. The source list is kept as given, and filteredRegions holds
 * what getItemCount and onBindViewHolder read. The filter from getFilter builds a new filtered
 * list off the main thread and publishes it back, after which every row is rebound. Card taps go
 * to an ItemClickListener made with this adapter, the row's region and the constant 1.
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
import models.FragmentRegionModel

import java.util.ArrayList

class RegionListAdapter(
    myFragmentRegionList: ArrayList<FragmentRegionModel>,
    val myContext: FragmentActivity?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {
    private val regions: List<FragmentRegionModel> = myFragmentRegionList
    /**
     * The same object as regions at first, so before any search the screen shows every region in
     * the order supplied.
     */
    private var filteredRegions: ArrayList<FragmentRegionModel> = regions as ArrayList<FragmentRegionModel>

    override fun getItemCount(): Int = filteredRegions.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return RegionViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.country_list_item_row2, parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewHolder = holder as RegionViewHolder
        // Read from the filtered list, which holds the same entries as regions until a non-empty
        // query narrows them.
        val item = filteredRegions[position]
        viewHolder.itemView.findViewById<TextView>(R.id.FreqAllCountryName).text = item.name

        // A fresh listener holding the current region is attached on every bind, since a reused
        // card would otherwise keep an older row's region.
        viewHolder.itemView.findViewById<ConstraintLayout>(R.id.card)
            .setOnClickListener(
                ItemClickListener(
                    this,
                    item,
                    1
                )
            )
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(sequence: CharSequence?): FilterResults {
                // An empty query restores every region by returning the original list object.
                val filtered = if (sequence.toString().isEmpty()) {
                    regions as ArrayList<FragmentRegionModel>
                } else {
                    val filteredList: ArrayList<FragmentRegionModel> = ArrayList()
                    // Keeps each region whose lowercased name contains the lowercased query; for
                    // example "AS" matches "Asia" and "Eastern Asia" alike.
                    for (region in regions) {
                        if (region.name.lowercase()
                                .contains(sequence.toString().lowercase())
                        ) {
                            filteredList.add(region)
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
                // Called on the main thread by Android's Filter; the stored list is swapped before
                // notifyDataSetChanged redraws the rows.
                filteredRegions = results?.values as ArrayList<FragmentRegionModel>
                notifyDataSetChanged()
            }

        }
    }

    inner class RegionViewHolder(view: View) :
        RecyclerView.ViewHolder(view)
}
