/*
 * Holds one sponsor: a required image URL plus an optional name, category and link.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sponsor(
    val name: String?,
    val category: String?,
    val imageUrl: String,
    val url: String?
)
