package nu.veldezo.shared.analytics

/**
 * The analytics backends an event can go to.
 */
object Analytics {
    enum class Provider {
        /**
         * The only provider, so a when over Provider has a single branch.
         */
        FIREBASE,
    }
}
