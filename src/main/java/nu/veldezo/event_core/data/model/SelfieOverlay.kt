/*
 * Holds one selfie overlay; dynamic is false when left unset.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelfieOverlay(
    val id: Long,
    val name: String,
    val imageUrl: String,
    val dynamic: Boolean = false,
)
