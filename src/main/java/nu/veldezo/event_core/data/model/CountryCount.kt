/*
 * Pairs a country with an integer count.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import app.country.Country

@JsonClass(generateAdapter = true)
data class CountryCount(
    val country: Country,
    val count: Int,
)
