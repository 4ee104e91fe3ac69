/*
 * Holds contact details: description and address are required, phone, email and website default to
 * null, social links to an empty list, and id to ThemeColors.nextId().
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import app.event2.ThemeColors

@JsonClass(generateAdapter = true)
data class ContactInfo(
    @JvmField
    val id: Long = ThemeColors.nextId(),
    @JvmField
    val description: String,
    @JvmField
    val address: Address,
    @JvmField
    val phoneNumber: String? = null,
    @JvmField
    val emailAddress: String? = null,
    @JvmField
    val website: String? = null,
    @JvmField
    val socialLinks: List<SocialLink> = listOf(),
)
