package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/**
 * id, sports and countries may be absent and default to -1 or empty lists; the three category
 * collections are required.
 */
@JsonClass(generateAdapter = true)
data class MireRia(
    val id: Int = -1,
    val sports: List<SportCount> = emptyList(),
    val today: EventCategoryCollection,
    val upcoming: EventCategoryCollection,
    val finished: EventCategoryCollection,
    val countries: List<CountryCount> = emptyList(),
)
