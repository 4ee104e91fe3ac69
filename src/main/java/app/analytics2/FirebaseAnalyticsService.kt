package app.analytics2

import analytics.params.AnalyticsParams
import com.google.firebase.analytics.FirebaseAnalytics
import nu.veldezo.shared.analytics.Analytics

/**
 * Wraps a FirebaseAnalytics instance; PROVIDERS tags it as the Firebase provider.
 */
class FirebaseAnalyticsService(val analytics: FirebaseAnalytics) {

    companion object {
        val PROVIDERS = listOf(Analytics.Provider.FIREBASE)
    }

    class Params : AnalyticsParams {
        /**
         * Always empty, so these params add no key-value pairs to an event.
         */
        override val parameters: Map<String, Any> = emptyMap()
    }
}
