/*
 * Names the section headers that the overview list places between its data. Each value bundles the
 * title string and the arrow flag a header row needs.
 */
package nu.veldezo.event_core.feature.events_overview.model

import androidx.annotation.StringRes
import nu.veldezo.lechampion.R

/**
 * Each header carries its title resource and whether a trailing arrow is drawn; only SPORTS goes
 * without one.
 */
enum class EventsOverviewHeaderType(@StringRes val titleRes: Int, val showArrow: Boolean) {
    SPORTS(titleRes = R.string.events_overview_header_sports, showArrow = false),
    TODAY(titleRes = R.string.events_overview_header_today, showArrow = true),
    UPCOMING(titleRes = R.string.events_overview_header_upcoming, showArrow = true),
    FINISHED(titleRes = R.string.events_overview_header_finished, showArrow = true),
}
