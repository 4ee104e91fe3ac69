/*
 * Holds the country filter row: it builds a sorted country list, shows it in a popup menu anchored
 * to the input field, and reports the picked country, or null on clear, through onCountrySelected.
 */
package event_filter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.country.Countries
import app.country.Country
import nu.veldezo.event_core.databinding.FilterCountryBinding
import java.util.Locale

class CountryViewHolder(
        val binding: FilterCountryBinding,
        val onCountrySelected: (Country?) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Built from every ISO country code for each holder instance and sorted by displayCountry2;
     * the popup's item ids are indexes into this list.
     */
    val countries = Locale.getISOCountries().map { Countries.fromCode(it) }.sortedWith(CountryNameComparator())

    init {
        // Keeps each container's layout transition from also animating its parent views when
        // children change.
        binding.contentLayout.layoutTransition.setAnimateParentHierarchy(false)
        binding.cardLayout.layoutTransition.setAnimateParentHierarchy(false)
    }

    /** The field opens the list of countries; picking one selects it. */
    fun onInputClicked() {
        PopupMenu(binding.root.context, binding.editText).apply {
            // The list index serves as both item id and order, so itemId maps straight back into
            // countries.
            countries.forEachIndexed { index, country -> menu.add(0, index, index, country.name) }
            setOnMenuItemClickListener {
                onCountrySelected(countries[it.itemId])
                true
            }
            show()
        }
    }

    /**
     * Passing null tells the callback that the country filter is cleared.
     */
    fun onClearClicked() = onCountrySelected(null)

    companion object {
        fun create(parent: ViewGroup, onCountrySelected: (Country?) -> Unit) = CountryViewHolder(
            FilterCountryBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onCountrySelected,
        )
    }
}
