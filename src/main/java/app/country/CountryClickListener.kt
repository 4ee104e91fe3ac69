package app.country

import nu.veldezo.event_core.feature.country_list.CountryListFragment

/**
 * Opens a closed continent (its countries are fetched) and closes an open one.
 */
class CountryClickListener(private val fragment: CountryListFragment) : (ContinentItem) -> Unit {
    override fun invoke(item: ContinentItem) {
        // Whether the item opens or closes is left to toggleContinent.
        fragment.viewModel.toggleContinent(item)
    }
}
