package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/**
 * A filter used for retrieving a ranking with preset parameters
 * @param rankingId id of the ranking to be filtered
 * @param eventId id of the event this preset filter belongs to
 * @param name User friendly name of the filter
 */
@JsonClass(generateAdapter = true)
data class ZalveZo(
    val rankingId: Long,
    val eventId: Long,
    val name: String,
    val parameters: Map<String, String>
)
