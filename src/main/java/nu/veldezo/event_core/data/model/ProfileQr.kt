/*
 * Holds a profile id and its optional pin for Moshi serialization.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileQr(
    val id: Long,
    val pin: String?
)
