package event_filter

import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.country.Countries
import app.country.Country
import app.ui.binding.StartNumberBinding
import java.util.Locale

class CountryViewHolder(
        val binding: StartNumberBinding,
        val onCountrySelected: (Country) -> Unit,
) : RecyclerView.ViewHolder(binding.root as LinearLayout) {

    /**
     * Built per holder: every ISO country is mapped and sorted by display name on construction.
     */
    val countries = Locale.getISOCountries().map { Countries.fromIsoCode(it) }.sortedWith(CountryNameComparator())

    /**
     * Keep layout transitions from also animating parent views inside the list.
     */
    init {
        (binding.contentLayout as LinearLayout).layoutTransition.setAnimateParentHierarchy(false)
        (binding.cardLayout as RelativeLayout).layoutTransition.setAnimateParentHierarchy(false)
    }

    companion object
}
