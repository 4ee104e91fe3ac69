package nu.veldezo.event_core.feature.timeline

import androidx.annotation.StringRes
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nu.veldezo.lechampion.R

/**
 * The section headers of the timeline list; directions is where "see all" leads (none for the
 * updates themselves).
 */
enum class UpdateHeaderType(@StringRes val titleRes: Int, val directions: NavDirections?) {
    INFO(R.string.timeline_header_info, ActionOnlyNavDirections(R.id.action_timeline_to_shortcutListFragment)),
    /**
     * No directions, so this header has no "see all" target; users of directions must handle null.
     */
    UPDATES(R.string.timeline_header_updates, null),
    PARTNERS(R.string.timeline_header_partners, ActionOnlyNavDirections(R.id.action_timeline_to_sponsorListBottomSheetFragment)),
}
