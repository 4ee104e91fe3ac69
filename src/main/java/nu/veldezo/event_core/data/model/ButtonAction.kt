package nu.veldezo.event_core.data.model

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.squareup.moshi.Json
import nu.veldezo.lechampion.R

/**
 * What a header button does; an action without directions opens the component's url.
 */
enum class ButtonAction(val directions: NavDirections?) {
    @Json(name = "selfie")
    SELFIE(ActionOnlyNavDirections(R.id.action_global_selfie)),

    @Json(name = "live_tracking")
    LIVE_TRACKING(ActionOnlyNavDirections(R.id.action_global_tracking)),

    @Json(name = "ranking")
    RANKING(ActionOnlyNavDirections(R.id.action_global_ranking_list)),

    @Json(name = "registration")
    REGISTRATION(null);
}
