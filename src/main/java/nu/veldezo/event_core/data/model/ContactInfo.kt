package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import app.event2.ThemeColors

/**
 * The id defaults to ThemeColors.nextId() when the JSON carries none, so every instance built
 * without an id gets one from that call.
 */
@JsonClass(generateAdapter = true)
data class ContactInfo(
    val id: Long = ThemeColors.nextId(),
    val description: String,
    val address: Address,
    val phone_number: String? = null,
    val email_address: String? = null,
    val website: String? = null,
    val social_links: List<SocialLink> = listOf(),
)
