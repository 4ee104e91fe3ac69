/*
 * Pairs a continent with a list of per-country counts.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContinentCountries(
    val continent: Continent,
    val countries: List<CountryCount>,
)
