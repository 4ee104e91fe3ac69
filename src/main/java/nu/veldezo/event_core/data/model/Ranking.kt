package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/**
 * filterable defaults to false when the field is missing from the JSON.
 */
@JsonClass(generateAdapter = true)
data class Ranking(
    @JvmField
    val id: Long,
    @JvmField
    val name: String,
    @JvmField
    val raceId: Long,
    @JvmField
    val status: RankingStatus,
    @JvmField
    val filterable: Boolean = false,
) {
    /** The ranking's name, as the ranking header reads it. */
    val title get() = name
}
