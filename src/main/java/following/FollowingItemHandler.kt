/*
 * Turns a tapped list item into navigation through the fragment's nav controller: a participant
 * goes to its own tracker destination, and a participant event opens the event detail bottom sheet
 * by its id.
 */
package following

import app.ActionGlobalEventDetailBottomSheetFragment
import app.flow.Flows
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantEvent
import nu.veldezo.event_core.feature.following.FollowingFragment

class FollowingItemHandler(private val fragment: FollowingFragment) : (Any) -> Unit {

    override fun invoke(item: Any) {
        if (item is Participant) {
            Flows.navigateSafe(fragment.navController, item.tracker)
        } else if (item is ParticipantEvent) {
            Flows.navigateSafe(
                fragment.navController,
                ActionGlobalEventDetailBottomSheetFragment(
                    item.id
                )
            )
        }
    }
}
