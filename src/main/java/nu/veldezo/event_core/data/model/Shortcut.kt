/*
 * Holds one shortcut entry: id, name and subtitle are required, while description and both button
 * fields may be null.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Shortcut(
    @JvmField
    val id: Long,
    @JvmField
    val name: String,
    @JvmField
    val subtitle: String,
    @JvmField
    val description: String?,
    @JvmField
    val btnUrl: String?,
    @JvmField
    val btnText: String?
)
