/*
 * Turns each non-null timeline into adapter contents. The header list goes to the header adapter,
 * and a flat mixed list of section markers, data and string placeholders goes to the timeline
 * adapter. First, the live tracking container goes through the feature check, with
 * TimelineVisibilityHandler showing it only when the header is not empty.
 */
package app.timeline

import androidx.lifecycle.Observer
import app.features.applyForFeature
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Timeline
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.event_core.feature.timeline.UpdateHeaderType
import nu.veldezo.event_core.global.Feature

/** Observer that adds the timeline data to the adapters */
class TimelineObserver2<T>(private val fragment: TimelineFragment) : Observer<T?> {
    override fun onChanged(timeline: T?) {
        timeline?.let {
            timeline as Timeline

            // Update live tracking label
            fragment.binding.liveTrackingContainer.applyForFeature(
                arrayOf(Feature.LIVE_TRACKING),
                true,
                TimelineVisibilityHandler(timeline),
            )

            // Submit the timeline
            fragment.headerAdapter.submitList(timeline.header)
            // Order of the list: INFO plus the shortcuts list as one item when shortcuts exist,
            // then the UPDATES marker always, then the updates or "updates_empty", then
            // "load_next" only while pagination has a next link.
            fragment.timelineAdapter.submitList(
                mutableListOf<Any>().apply {
                    // Shortcuts
                    if (timeline.shortcuts.isNotEmpty()) {
                        add(UpdateHeaderType.INFO)
                        add(timeline.shortcuts)
                    }

                    // Updates
                    add(UpdateHeaderType.UPDATES)
                    if (timeline.updates.isNotEmpty()) {
                        val updates = timeline.updates.toMutableList<Any>()

                        // PARTNERS goes before only the first Partners update; for example,
                        // [General, Partners, Partners] becomes [General, PARTNERS, Partners,
                        // Partners].
                        updates.indexOfFirst { it is ListUpdate.Partners }.let { index ->
                            if (index > -1) {
                                updates.add(index, UpdateHeaderType.PARTNERS)
                            }
                        }

                        addAll(updates)
                    } else {
                        add("updates_empty")
                    }

                    // Load next page
                    if (fragment.timelineViewModel.pagination?.links?.next != null) {
                        add("load_next")
                    }
                },
            )
        }
    }
}
