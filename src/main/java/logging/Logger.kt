package logging

import timber.log.Timber

/**
 * The app's log. CallerLogger logs which code called it; the companion writes through Timber, so
 * what is logged reaches the planted trees (debug output, crash reporting).
 */
interface Logger {
    fun log(message: String)

    fun logCaller()

    /**
     * The companion is itself a Logger, so Logger.log works without an instance.
     */
    companion object : Logger {
        @JvmField
        val instance: Companion = this

        override fun log(message: String) = Timber.d(message)

        fun log(throwable: Throwable) = Timber.e(throwable)

        fun debug(message: String) = Timber.d(message)

        fun error(message: String) = Timber.e(message)

        fun d(message: String, vararg args: Any?) = Timber.d(message, *args)

        /** Logs the class and method that called this, e.g. "TrackingViewModel: selectPoi". */
        override fun logCaller() {
            // Index 0 is this method's own frame, index 1 its caller.
            val caller = Exception().stackTrace[1]
            // E.g. a.b.TrackingViewModel becomes TrackingViewModel.
            log("${caller.className.substringAfterLast('.')}: ${caller.methodName}")
        }
    }
}
