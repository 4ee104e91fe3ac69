/*
 * Holds one social link: name and url are required, and icon may be null.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SocialLink(
    val icon: Icon?,
    @JvmField
    val name: String,
    @JvmField
    val url: String
)
