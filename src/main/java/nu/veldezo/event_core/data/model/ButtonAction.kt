package nu.veldezo.event_core.data.model

import androidx.navigation.NavDirections
import app.TrackingArgs
import com.squareup.moshi.Json
import androidx.navigation.ActionOnlyNavDirections
import nu.veldezo.lechampion.R

/**
 * What a header button does. An action with directions opens that screen in the app; one without
 * (registration) opens the component's url.
 */
enum class ButtonAction(val directions: NavDirections?) {
    /**
     * The Json names are the server's action strings; renaming them breaks parsing.
     */
    @Json(name = "selfie") SELFIE(ActionOnlyNavDirections(R.id.action_global_selfie)),
    /**
     * Tracking args with their defaults.
     */
    @Json(name = "live_tracking") LIVE_TRACKING(TrackingArgs()),
    @Json(name = "rankings") RANKING(ActionOnlyNavDirections(R.id.action_global_ranking_list)),
    /**
     * No directions: the button opens the component's url.
     */
    @Json(name = "registration") REGISTRATION(null),
}
