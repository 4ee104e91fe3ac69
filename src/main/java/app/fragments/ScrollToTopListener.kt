/*
 * On every scroll change, toggles the scroll-to-top button of one of three list fragments,
 * choosing the fragment type by mode and ignoring the scroll offsets passed in.
 */
package app.fragments

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment
import nu.veldezo.event_core.feature.ranking.SearchRankingFragment
import nu.veldezo.event_core.feature.timeline.TimelineFragment

class ScrollToTopListener(val fragment: Fragment, val mode: Int) : View.OnScrollChangeListener {
    // Shows the scroll-to-top button once the list is scrolled past its first items
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Mode 0 expects a SearchParticipantsFragment, mode 1 a SearchRankingFragment, and any
        // other value a TimelineFragment; a mismatched fragment throws ClassCastException.
        when (mode) {
            0 -> {
                val binding = (fragment as SearchParticipantsFragment).binding
                val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                // The list's layout manager must be a LinearLayoutManager. The button shows once
                // the first visible position reaches 3: at position 2 it is hidden, at position 3
                // it is shown.
                binding.scrollToTopButton.isVisible = layoutManager.findFirstVisibleItemPosition() > 2
            }

            1 -> {
                val binding = (fragment as SearchRankingFragment).binding
                val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                binding.scrollToTopButton.isVisible = layoutManager.findFirstVisibleItemPosition() > 2
            }

            else -> {
                val binding = (fragment as TimelineFragment).binding
                val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                binding.scrollToTopButton.isVisible = layoutManager.findFirstVisibleItemPosition() > 2
            }
        }
    }
}
