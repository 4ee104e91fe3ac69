/*
 * Holds a saved ranking filter and decodes its string parameter map into typed selections on every
 * read.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import nu.veldezo.shared.data.model.Gender

/**
 * A filter used for retrieving a ranking with preset parameters
 * @param rankingId id of the ranking to be filtered
 * @param eventId id of the event this preset filter belongs to
 * @param name User friendly name of the filter
 */
@JsonClass(generateAdapter = true)
data class RankingFilter(
    val rankingId: Long,
    val eventId: Long,
    val name: String,
    val parameters: Map<String, String>
) {
    /** The stored selections, read back as the filter screen shows them. */
    val filterGender get() = Gender.values().firstOrNull { it.key == parameters["gender"] }
    /**
     * Null when the key is absent or matches no Sport key.
     */
    val filterSport get() = Sport.values().firstOrNull { it.key == parameters["sport_type"] }
    val filterFavorites get() = parameters["favourites"] == "true"

    /** The age range is stored as "min,max". */
    val filterMinAge get() = parameters["age"]?.substringBefore(',', "")
    /**
     * A value without a comma gives "" for both parts. For example, "18,30" yields "18" and "30",
     * but "18" yields "" and "". No "age" key gives null.
     */
    val filterMaxAge get() = parameters["age"]?.substringAfter(',', "")
}
