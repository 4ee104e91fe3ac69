/*
 * Turns each overview emission into the flat item list the adapter shows. Header enums alternate
 * with their section data in a fixed order: sports, today, upcoming, finished, then countries. The
 * adapter is read from the fragment on every call, so an emission that arrives after the binding
 * teardown finds null and is dropped.
 */
package nu.veldezo.event_core.feature.events_overview

import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.EventsOverview
import nu.veldezo.event_core.data.model.events
import nu.veldezo.event_core.data.model.sport
import nu.veldezo.event_core.feature.events_overview.model.EventsOverviewHeaderType

/**
 * Rebuilds the whole adapter list from each overview; a null overview or a missing adapter leaves
 * the current list untouched.
 */
internal class EventsOverviewObserver(private val fragment: EventsOverviewFragment) : Observer<EventsOverview?> {
    /**
     * Example: an overview with two known sports, no events today, three upcoming events and some
     * countries, with headers shown, yields SPORTS, the sport list, UPCOMING, the upcoming
     * section, then the country list.
     */
    override fun onChanged(value: EventsOverview?) {
        value?.let { overview ->
            fragment.adapter?.let { adapter ->
                val items = mutableListOf<Any>()

                // Only sports the adapter already knows are shown; if none match, the sports
                // header is dropped too.
                val myEventSports = overview.sports.filter { it.sport in adapter.sports }
                if (myEventSports.isNotEmpty()) {
                    items.add(EventsOverviewHeaderType.SPORTS)
                    items.add(myEventSports)
                }

                // Each section goes in as a header followed by its data, and empty sections are
                // skipped entirely.
                if (overview.today.events.isNotEmpty()) {
                    items.add(EventsOverviewHeaderType.TODAY)
                    items.add(overview.today)
                }

                if (overview.upcoming.events.isNotEmpty()) {
                    items.add(EventsOverviewHeaderType.UPCOMING)
                    items.add(overview.upcoming)
                }

                if (overview.finished.events.isNotEmpty()) {
                    items.add(EventsOverviewHeaderType.FINISHED)
                    items.add(overview.finished)
                }

                // Countries have no header of their own and appear only when the adapter shows
                // headers.
                if (overview.countries.isNotEmpty() && adapter.showHeaders) {
                    items.add(overview.countries)
                }

                // Submitted even when empty, so an overview that has nothing in any section clears
                // the list.
                adapter.submitList(items)
            }
        }
    }
}
