package app.logging

import android.util.Log
import com.bugsnag.android.Bugsnag
import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Tree that reports every message above debug priority to Bugsnag.
 */
class CrashReportingTree : timber.log.Timber.Tree() {
    /**
     * Only verbose and debug are dropped, so info-level messages with no throwable are still
     * reported as a new Exception built from the message.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Ignore verbose and debug messages
        if (priority == Log.VERBOSE || priority == Log.DEBUG) return

        // HTTP errors skip the network-exception filter below, so every status except the four
        // listed is reported.
        if (t is HttpException) {
            // Don't report unauthorized, forbidden, conflict and unprocessable entity errors
            if (t.code() == 401 || t.code() == 403 || t.code() == 409 || t.code() == 422) return

            Bugsnag.getClient().notify(t, null)
        } else {
            // Ignore cancellation exceptions, SocketTimeoutExceptions and UnknownHostExceptions
            if (t is CancellationException || t is SocketTimeoutException || t is UnknownHostException) return

            // Report the throwable, or a new exception carrying the message
            Bugsnag.getClient().notify(t ?: Exception(message), null)
        }
    }
}
