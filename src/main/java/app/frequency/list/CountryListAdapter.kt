/*
 * Shows a searchable list of countries in a RecyclerView, one row per country with its name on a
 * card that animates each time it is bound. The adapter holds the full list and a filtered view of
 * it, and getItemCount and onBindViewHolder read only the filtered view. Text passed to
 * CountryFilter replaces the filtered view and redraws every row. A tap on a card goes to a
 * CountryClickListener built from this adapter and that row's country.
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
import models.FragmentCountryModel

import java.util.ArrayList

class CountryListAdapter(
    myFragmentCountryList: ArrayList<FragmentCountryModel>,
    @JvmField val myContext: FragmentActivity?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {
    private val countries: List<FragmentCountryModel> = myFragmentCountryList
    /**
     * Starts as the very same list object as countries, not a copy, so every country is shown
     * until a filter result is published.
     */
    private var filteredCountries: ArrayList<FragmentCountryModel> = countries as ArrayList<FragmentCountryModel>

    override fun getItemCount(): Int = filteredCountries.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return CountryViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.country_list_item_row, parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewHolder = holder as CountryViewHolder
        val item = filteredCountries[position]
        viewHolder.itemView.findViewById<TextView>(R.id.FreqAllCountryName).text = item.name

        // Loaded and started on every bind, so the animation replays when a row scrolls back into
        // view and again for every row after a filter redraw.
        val animation = AnimationUtils.loadAnimation(myContext, R.anim.card_animation)
        val card = viewHolder.itemView.findViewById<ConstraintLayout>(R.id.card)
        card.startAnimation(animation)

        // A new listener is made on each bind so that a recycled card always reports the country
        // it now shows, not one it showed before.
        card.setOnClickListener(
            CountryClickListener(
                this,
                item
            )
        )
    }

    override fun getFilter(): Filter {
        return CountryFilter()
    }

    inner class CountryFilter : Filter() {
        override fun performFiltering(sequence: CharSequence?): FilterResults {
            // An empty query returns the full source list itself, which restores every country.
            val filtered = if (sequence.toString().isEmpty()) {
                countries as ArrayList<FragmentCountryModel>
            } else {
                val filteredList: ArrayList<FragmentCountryModel> = ArrayList()
                // A case-insensitive substring test that keeps source order; for example "GER"
                // keeps both "Germany" and "Algeria".
                for (country in countries) {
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
            // Android runs publishResults on the main thread, so the list is swapped there before
            // all rows are redrawn.
            filteredCountries = results?.values as ArrayList<FragmentCountryModel>
            notifyDataSetChanged()
        }

    }

    inner class CountryViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
