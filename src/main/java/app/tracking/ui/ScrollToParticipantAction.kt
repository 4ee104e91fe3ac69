package app.tracking.ui

import androidx.viewpager2.widget.ViewPager2
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

/**
 * Scrolls the participant pager to the item matching the provided participant id.
 */
class ScrollToParticipantAction(
    private val fragment: TrackingMapFragment,
    private val participantId: Long,
) : Function3<ViewPager2, Int, Int, Unit> {

    /**
     * The two int arguments are not used.
     */
    override fun invoke(pager: ViewPager2, pl: Int, pi: Int) {
        // Yields -1 when the participant is absent from the current list.
        val position = fragment.participantPagerAdapter.currentList.indexOfFirst { participant -> participant.id == participantId }
        // The position is passed on as found, including -1.
        pager.setCurrentItem(position)
    }
}
