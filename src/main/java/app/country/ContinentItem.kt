package app.country

import nu.veldezo.event_core.data.model.Continent
import nu.veldezo.event_core.data.model.CountryCount

/**
 * A continent row of the country list with the countries shown under it while it is open.
 */
data class ContinentItem(
    val continent: Continent,
    val countries: List<CountryCount>,
    val isOpen: Boolean,
)
