/*
 * Roles a profile can hold, read and written as the lowercase JSON names given in @Json, each with
 * a string resource used for display.
 */
package nu.veldezo.event_core.data.model

import androidx.annotation.StringRes
import com.squareup.moshi.Json
import nu.veldezo.lechampion.R

enum class ProfileRole(@StringRes val nameRes: Int) {
    @Json(name = "participant")
    PARTICIPANT(R.string.profile_role_participant),

    @Json(name = "supporter")
    SUPPORTER(R.string.profile_role_supporter),

    @Json(name = "volunteer")
    VOLUNTEER(R.string.profile_role_volunteer);
}
