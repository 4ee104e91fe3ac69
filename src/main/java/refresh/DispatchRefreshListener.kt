package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import nu.veldezo.event_core.feature.explore.ExploreFragment

/**
 * Swipe-to-refresh listener shared by the screens; kind selects the screen (13: explore, which
 * reloads all of its sections).
 */
class DispatchRefreshListener(private val target: Any, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // Only kind 13 acts, and it requires target to be an ExploreFragment. Other kinds do
        // nothing.
        when (kind) {
            13 -> (target as ExploreFragment).viewModel.refreshNeeded.trigger()
        }
    }
}
