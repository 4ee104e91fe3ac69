package app.timeline

import app.click.tracker
import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import nu.veldezo.event_core.components.EventActionButton
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** Handler for the following button. */
class FollowingButtonHandler(private val fragment: TimelineFragment) : (EventActionButton) -> Unit {

    override fun invoke(button: EventActionButton) {
        // The click is tracked before the listener is attached.
        fragment.timelineViewModel.analytics.tracker.track(
            AnalyticsEvent("timeline_click_following", EventParams.IdAndNameParams())
        )
        // The listener is set on each invocation, replacing any earlier one.
        button.setOnClickListener(TimelineNavClickListener(fragment, 1))
    }
}
