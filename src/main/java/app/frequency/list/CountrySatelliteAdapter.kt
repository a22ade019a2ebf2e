/*
 * Shows satellites in a RecyclerView with their position, name and band, and narrows them by a
 * case-insensitive substring of the satellite name. countrySatelliteList keeps every satellite and
 * filteredList keeps the rows on screen. At first both refer to the same ArrayList.
 * CountrySatelliteFilter builds a new list on a worker thread and then replaces filteredList. Each
 * row's card gets a SatelliteClickListener bound to that satellite.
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
import models.CountrySatelliteModel
import java.util.Locale

class CountrySatelliteAdapter(
    myCountrySatelliteList: ArrayList<CountrySatelliteModel>,
    @JvmField val myContext: FragmentActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    var countrySatelliteList: List<CountrySatelliteModel> = myCountrySatelliteList
    var filteredList = myCountrySatelliteList

    inner class CountrySatelliteViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        position: Int
    ): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.satellite_list_item_row, parent, false)
        return CountrySatelliteViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The position refers to filteredList, so the same position can show a different satellite
        // after filtering.
        val satelliteDetails = filteredList[position]
        val mPositionTv: TextView = holder.itemView.findViewById(R.id.cPosID)
        mPositionTv.text = satelliteDetails.position
        val mNameTv: TextView = holder.itemView.findViewById(R.id.cNameID)
        mNameTv.text = satelliteDetails.name
        val mBandTv: TextView = holder.itemView.findViewById(R.id.cBandID)
        // A band of "Ku" is shown as "(Ku)".
        mBandTv.text = "(" + satelliteDetails.band + ")"
        val card: ConstraintLayout = holder.itemView.findViewById(R.id.card)
        // Only the card handles taps, not the whole row view. The listener is rebuilt on every
        // bind so recycled rows point at their current satellite.
        card.setOnClickListener(
            SatelliteClickListener(
                this,
                satelliteDetails, 0
            )
        )
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }

    override fun getFilter(): Filter {
        return CountrySatelliteFilter()
    }

    inner class CountrySatelliteFilter : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val filtered = if (charSequence.toString().isEmpty()) {
                // An empty query hands back the unfiltered list itself. The cast throws
                // ClassCastException if countrySatelliteList is not an ArrayList.
                countrySatelliteList as ArrayList<CountrySatelliteModel>
            } else {
                val filteredSatellites = ArrayList<CountrySatelliteModel>()
                for (satellite in countrySatelliteList) {
                    // Both sides are lowercased with Locale.ROOT, so matching does not depend on
                    // the device language. The query "astra" matches "Astra 2E".
                    if (satellite.name.lowercase(Locale.ROOT)
                            .contains(
                                charSequence.toString()
                                    .lowercase(Locale.ROOT)
                            )
                    ) {
                        filteredSatellites.add(satellite)
                    }
                }
                filteredSatellites
            }
            val filterResults = FilterResults()
            filterResults.values = filtered
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
            // Filter runs this on the UI thread. A null filterResults throws here, because null
            // cannot be cast to a non-null ArrayList.
            filteredList = filterResults?.values as ArrayList<CountrySatelliteModel>
            notifyDataSetChanged()
        }
    }
}
