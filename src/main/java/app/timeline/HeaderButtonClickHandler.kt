/*
 * Reacts to taps on header components; only Button components do anything, and all others are
 * ignored. A tap first reports its action: three actions send analytics events, live tracking goes
 * through the view model, and the rest report nothing. It then either navigates in-app or opens
 * the button's URL.
 */
package app.timeline

import app.click.tracker
import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import app.extensions.openUrl
import app.nav.navigateTo
import nu.veldezo.event_core.data.model.ButtonAction
import nu.veldezo.event_core.data.model.TimelineHeaderComponent
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** Handler for button clicks in the header. */
class HeaderButtonClickHandler(private val fragment: TimelineFragment) :
    (TimelineHeaderComponent) -> Unit {

    override fun invoke(component: TimelineHeaderComponent) {
        when (component) {
            is TimelineHeaderComponent.Button -> {
                when (component.action) {
                    ButtonAction.SELFIE -> fragment.timelineViewModel.analytics.tracker.track(
                        AnalyticsEvent("timeline_click_selfie", EventParams.IdAndNameParams())
                    )
                    ButtonAction.LIVE_TRACKING -> fragment.timelineViewModel.onLiveTrackingClick()
                    ButtonAction.RANKING -> fragment.timelineViewModel.analytics.tracker.track(
                        AnalyticsEvent("timeline_click_rankings", EventParams.IdAndNameParams())
                    )
                    ButtonAction.REGISTRATION -> fragment.timelineViewModel.analytics.tracker.track(
                        AnalyticsEvent("timeline_click_registration", EventParams.IdAndNameParams())
                    )

                    else -> {}
                }

                // A null action also gives null directions, so a button without an action, or one
                // whose action has no directions, falls back to opening component.url. For
                // example, a REGISTRATION button with no directions is tracked and then opens its
                // URL.
                val directions = component.action?.directions
                if (directions != null) {
                    fragment.navController.navigateTo(directions)
                } else {
                    fragment.openUrl(component.url)
                }
            }

            else -> {}
        }
    }
}
