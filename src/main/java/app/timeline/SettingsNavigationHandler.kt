/*
 * Navigates from the timeline to the settings screen through navigateSafe, using the fragment's
 * NavController as it is at each call.
 */
package app.timeline

import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.lechampion.R

/** Handles navigation to the settings screen. */
class SettingsNavigationHandler(private val fragment: TimelineFragment) : () -> Unit {
    override fun invoke() {
        app.navigation.navigateSafe(R.id.action_timeline_to_settingsFragment, fragment.navController)
    }
}
