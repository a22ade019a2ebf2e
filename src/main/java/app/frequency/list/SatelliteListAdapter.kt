/*
 * Drives a searchable RecyclerView of satellites whose rows show an orbit position label, the name
 * and the band in brackets, each card animating as it is bound. The adapter keeps the supplied
 * list and a filtered view of it that binding and item counts use. SatelliteFilter matches names
 * against the query text and publishes a new filtered view, followed by a full redraw. A card tap
 * goes to a SatelliteClickListener made from this adapter, the row's satellite and the constant 1.
 */
package app.frequency.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.satellitefinder.satellitecompass.director.cilometer.R
import models.FragmentSatelliteModel

import java.util.ArrayList

class SatelliteListAdapter(
    myFragmentSatelliteList: ArrayList<FragmentSatelliteModel>,
    @JvmField val myContext: FragmentActivity?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {

    private val satellites: ArrayList<FragmentSatelliteModel> = myFragmentSatelliteList
    /**
     * The same list object as satellites until a filter result replaces it, so every satellite is
     * shown at first.
     */
    private var filteredSatellites: ArrayList<FragmentSatelliteModel> = satellites

    override fun getItemCount(): Int = filteredSatellites.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return SatelliteViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.satellite_list_item_row, parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewHolder = holder as SatelliteViewHolder
        val item = filteredSatellites[position]

        // Appends the position straight after the localized label with nothing in between, so any
        // separator has to come from the string resource.
        viewHolder.itemView.findViewById<TextView>(R.id.cPosID).text =
            myContext!!.getString(R.string.orbit_position) + item.position
        viewHolder.itemView.findViewById<TextView>(R.id.cNameID).text = item.name
        // A band of "Ku" is shown as "(Ku)".
        viewHolder.itemView.findViewById<TextView>(R.id.cBandID).text = "(" + item.band + ")"

        // Started on each bind, so cards animate again after scrolling back into view or after a
        // search redraws the list.
        val animation = AnimationUtils.loadAnimation(myContext, R.anim.card_animation)
        val card = viewHolder.itemView.findViewById<ConstraintLayout>(R.id.card)
        card.startAnimation(animation)

        // Built anew on every bind so that a reused card opens the satellite it currently shows.
        card.setOnClickListener(
            SatelliteClickListener(
                this,
                item,
                1
            )
        )
    }

    override fun getFilter(): Filter {
        return SatelliteFilter()
    }

    inner class SatelliteFilter : Filter() {
        override fun performFiltering(sequence: CharSequence?): FilterResults {
            // An empty query gives back the original satellites list itself, which brings back
            // every entry.
            val filtered = if (sequence.toString().isEmpty()) {
                satellites
            } else {
                val filteredList: ArrayList<FragmentSatelliteModel> = ArrayList()
                if (satellites.size > 0) for (sat in satellites) {
                    // Only the name is searched, case-insensitively and as a substring, so a query
                    // such as "ku" never matches on the band alone.
                    if (sat.name.lowercase()
                            .contains(sequence.toString().lowercase())
                    ) {
                        filteredList.add(sat)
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
            // Runs on the main thread per Android's Filter, replacing the shown list before every
            // row is rebound.
            filteredSatellites = results?.values as ArrayList<FragmentSatelliteModel>
            notifyDataSetChanged()
        }

    }

    inner class SatelliteViewHolder(view: View) :
        RecyclerView.ViewHolder(view)
}
