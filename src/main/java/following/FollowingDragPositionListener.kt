/*
 * Forwards each reported drag position to the fragment's item touch helper as its selected
 * position.
 */
package following

import nu.veldezo.event_core.feature.following.FollowingFragment

class FollowingDragPositionListener(private val fragment: FollowingFragment) : (Int) -> Unit {

    override fun invoke(position: Int) {
        fragment.itemTouchHelper.selectedPosition = position
    }
}
