package nu.veldezo.event_core.data.model

import java.time.LocalDate
import com.squareup.moshi.JsonClass
import nu.veldezo.shared.data.model.Gender

@JsonClass(generateAdapter = true)
data class Profile(
    val id: Long,
    val first_name: String,
    val last_name: String,
    val date_of_birth: LocalDate?,
    val email: String?,
    val country: String?,
    val pincode: String?,
    val gender: Gender?,
    val avatar_url: String?,
    val is_private: Boolean = false,
    val event_settings: EventSettings?,
    val participant: Participant?,
    val following_count: Int = 0,
    val followers_count: Int = 0,
) {
    val fullName: String
        get() = "$first_name $last_name"

    /**
     * Takes the first letter of the first name and of the last word of the last name, so "van
     * Dijk" gives 'D'. An empty first_name or last_name throws.
     */
    val initials: String
        get() = "${first_name.first()}${last_name.split(" ").last().first()}"

    /**
     * False whenever event_settings has no start number, even if participant also has none.
     */
    val isParticipantInEvent: Boolean
        get() = event_settings?.start_number != null && participant?.start_number == event_settings.start_number

    // The camel-case names under which the screens and ProfileJsonAdapter read the fields.
    val firstName: String get() = first_name
    val lastName: String get() = last_name
    val dateOfBirth: LocalDate? get() = date_of_birth
    val avatarUrl: String? get() = avatar_url
    val isPrivate: Boolean get() = is_private
    val eventSettings: EventSettings? get() = event_settings
    val followingCount: Int get() = following_count
    val followersCount: Int get() = followers_count
}
