/*
 * Wires the following button so that each tap first records a "timeline_click_following" analytics
 * event and then forwards the tapped view to a TimelineNavClickListener.
 */
package app.timeline

import android.view.View
import app.click.tracker
import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import nu.veldezo.event_core.components.EventActionButton
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** Handler for the following button. */
class FollowingButtonHandler(private val fragment: TimelineFragment) : (EventActionButton) -> Unit {

    override fun invoke(button: EventActionButton) {
        // The click is tracked when the button is tapped.
        val navListener: View.OnClickListener = TimelineNavClickListener(fragment, 1)
        button.setOnClickListener { view ->
            fragment.timelineViewModel.analytics.tracker.track(
                AnalyticsEvent("timeline_click_following", EventParams.IdAndNameParams())
            )
            navListener.onClick(view)
        }
    }
}
