/*
 * A callable that, when run, passes the timeline-to-profile action id and the fragment's nav
 * controller to navigateSafe.
 */
package app.timeline

import app.navigation.navigateSafe
import androidx.navigation.fragment.findNavController
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.lechampion.R

/**
 * Navigates to the profile
 */
class OpenProfileAction(private val fragment: TimelineFragment) : () -> Unit {
    override
    /**
     * The nav controller is looked up at call time, so the fragment must be inside a navigation
     * host then.
     */
    fun invoke() {
        val f = fragment
        navigateSafe(
            R.id.action_timeline_to_profile, f.findNavController()
        )
    }
}
