package app.analytics

import analytics.params.TrackableEvent
import app.extensions.toBundle
import com.google.firebase.analytics.FirebaseAnalytics
import nu.veldezo.shared.analytics.Analytics.Provider

class AnalyticsTracker(
    private val firebase: FirebaseAnalytics
) {
    fun track(event: TrackableEvent) {
        // Throws ClassCastException for any TrackableEvent that is not an AnalyticsEvent.
        with(event as AnalyticsEvent) {
            // Events whose providers exclude Firebase are dropped without logging.
            if (providers.contains(Provider.FIREBASE))
                firebase.logEvent(
                    name,
                    // Parameters without a value are left out of the event.
                    params.parameters.filterValues { it != null }.toBundle()
                )
        }
    }

    fun log(event: TrackableEvent) = track(event)
    fun send(event: TrackableEvent) = track(event)
    fun logEvent(event: TrackableEvent) = track(event)

    fun setUserProperty(name: String, value: String?) = firebase.setUserProperty(name, value)
}
