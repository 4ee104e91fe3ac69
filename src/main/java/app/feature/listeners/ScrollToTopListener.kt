/*
 * Shows or hides a scroll-to-top button as a list scrolls, for one of three fragment kinds chosen
 * by type. On each scroll change it casts the fragment by type, reads the first visible item
 * position from that list's LinearLayoutManager and shows the button past a threshold. The scroll
 * offsets are ignored; only the layout manager's position matters.
 */
package app.feature.listeners

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import nu.veldezo.event_core.feature.events_search.SearchEventsFragment
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment
import nu.veldezo.event_core.feature.ranking.RankingListFragment

// type: 0 = search events, 1 = find participants, anything else = ranking list
class ScrollToTopListener(
    @JvmField val fragment: Fragment,
    @JvmField val type: Int,
) : View.OnScrollChangeListener {

    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        // The fragment's class must match type, otherwise the cast throws ClassCastException; for
        // example, type 0 with a FindParticipantsFragment fails.
        when (type) {
            0 -> (fragment as SearchEventsFragment).apply {
                val manager = binding.rv.layoutManager as LinearLayoutManager
                // Shown from index 2 on; at index 0 or 1, or -1 for an empty list, it stays
                // hidden.
                binding.scrollToTopButton.isVisible = manager.findFirstVisibleItemPosition() > 1
            }

            1 -> (fragment as FindParticipantsFragment).apply {
                val manager = binding.rv.layoutManager as LinearLayoutManager
                // The threshold is one higher here, so the button appears from index 3.
                binding.scrollToTopButton.isVisible = manager.findFirstVisibleItemPosition() > 2
            }

            else -> (fragment as RankingListFragment).apply {
                // The ranking screen reads rvLeaderboard rather than rv, with the same index 3
                // threshold.
                val manager = binding.rvLeaderboard.layoutManager as LinearLayoutManager
                binding.scrollToTopButton.isVisible = manager.findFirstVisibleItemPosition() > 2
            }
        }
    }
}
