package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/**
 * Id and items have defaults, so they may be left out of the JSON.
 */
@JsonClass(generateAdapter = true)
data class SponsorCategory(
    val id: Long = 0,
    val title: String?,
    val items: List<Sponsor> = emptyList(),
    val description: String?
)
