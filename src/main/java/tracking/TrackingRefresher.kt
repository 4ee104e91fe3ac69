package tracking

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * A refresh tick for the live-tracking screens: while started, [updates] gets the time once per
 * interval, on the main thread.
 */
object TrackingRefresher {
    val updates = MutableLiveData<Long>()

    private val handler = Handler(Looper.getMainLooper())
    private var tick: Runnable? = null

    fun start(context: Context, intervalMs: Long) {
        stop(context)
        tick = object : Runnable {
            override fun run() {
                updates.value = System.currentTimeMillis()
                handler.postDelayed(this, intervalMs)
            }
        }.also { handler.postDelayed(it, intervalMs) }
    }

    fun stop(context: Context) {
        tick?.let(handler::removeCallbacks)
        tick = null
    }
}
