/*
 * Builds the profile screen's navigation directions; the private constructor leaves only the
 * companion's factory, which wraps one action id with no arguments.
 */
package nu.veldezo.event_core.feature.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nu.veldezo.lechampion.R

/** The profile's navigation actions. */
class ProfileFragmentDirections private constructor() {
    companion object {
        /** The settings screen. */
        fun toProfileSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_profile_to_settingsFragment)
    }
}
