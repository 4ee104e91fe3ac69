package nu.veldezo.sportid.data.model

import com.squareup.moshi.JsonClass
import app.country.Country
import nu.veldezo.shared.data.model.Gender
import nu.veldezo.shared.data.model.Images
import java.util.Date

/**
 * Model representing a user.
 *
 * @param id The unique identifier of the user.
 * @param first_name The first name of the user.
 * @param last_name The last name of the user.
 * @param date_of_birth The date of birth of the user.
 * @param email The email address of the user.
 * @param country The country of the user.
 * @param gender The gender of the user.
 * @param avatar The avatar of the user.
 * @param age The age of the user.
 */
@JsonClass(generateAdapter = true)
data class User(
    val id: Long,
    val firstName: String,
    val lastName: String,
    val dateOfBirth: Date?,
    val email: String?,
    val country: Country?,
    val gender: Gender?,
    var avatar: Images,
    val age: Int?,
)
