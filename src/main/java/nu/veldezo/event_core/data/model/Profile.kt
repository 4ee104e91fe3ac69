/*
 * Holds a user profile that Moshi maps from JSON, plus derived name fields and a check that the
 * participant holds the start number set in the event settings.
 */
package nu.veldezo.event_core.data.model

import java.time.LocalDate
import com.squareup.moshi.JsonClass
import nu.veldezo.shared.data.model.Gender

@JsonClass(generateAdapter = true)
data class Profile(
    @JvmField
    val id: Long,
    @JvmField
    val firstName: String,
    @JvmField
    val lastName: String,
    @JvmField
    val dateOfBirth: LocalDate?,
    @JvmField
    val email: String?,
    @JvmField
    val country: String?,
    @JvmField
    val pincode: String?,
    @JvmField
    val gender: Gender?,
    @JvmField
    val avatarUrl: String?,
    @JvmField
    val isPrivate: Boolean = false,
    @JvmField
    val eventSettings: EventSettings?,
    @JvmField
    val participant: Participant?,
    @JvmField
    val followingCount: Int = 0,
    @JvmField
    val followersCount: Int = 0,
) {
    val fullName: String
        get() = "$firstName $lastName"

    /**
     * Takes the first letter of firstName and of the last space-separated word of lastName; for
     * example, "Anna" and "van Berg" give "AB". An empty part makes first() throw.
     */
    val initials: String
        get() = "${firstName.first()}${lastName.split(" ").last().first()}"

    val isParticipantInEvent: Boolean
        get() = eventSettings?.startNumber != null && participant?.startNumber == eventSettings.startNumber
}
