package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/**
 * The JSON keys match the property names exactly; only description, btn_url and btn_text may be
 * null or absent.
 */
@JsonClass(generateAdapter = true)
data class Shortcut(
    val id: Long,
    val name: String,
    val subtitle: String,
    val description: String?,
    val btnUrl: String?,
    val btnText: String?
)
