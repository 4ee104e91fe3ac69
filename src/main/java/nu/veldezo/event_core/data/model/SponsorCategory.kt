/*
 * Groups sponsors under an optional title and description; id and items fall back to defaults when
 * omitted.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SponsorCategory(
    @JvmField
    val id: Long = 0,
    @JvmField
    val title: String?,
    @JvmField
    val items: List<Sponsor> = emptyList(),
    @JvmField
    val description: String?
)
