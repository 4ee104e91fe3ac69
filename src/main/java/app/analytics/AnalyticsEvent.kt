/*
 * Named analytics event with its parameters, sent to Firebase as its only provider.
 */
package app.analytics

import analytics.params.TrackableEvent
import nu.veldezo.shared.analytics.Analytics.Provider

class AnalyticsEvent(
    val name: String,
    val params: EventParams
) : TrackableEvent {
    val providers: List<Provider> = listOf(Provider.FIREBASE)
}
