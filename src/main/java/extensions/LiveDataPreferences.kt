package extensions

import android.content.SharedPreferences
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import app.extensions.putPreference

/** Writes one key-value pair, typed by its value (as putPreference). */
fun SharedPreferences.Editor.put(pair: Pair<String, Any?>) = putPreference(pair)

/**
 * This live data as one-shot events: each value is delivered once, so an observer that comes
 * back after a configuration change does not see it again.
 */
fun <T> LiveData<T>.singleEvent(): LiveData<T> {
    // Set by each new source value and cleared by the first delivery; shared by all observers.
    val pending = AtomicBoolean(false)
    val events = object : MediatorLiveData<T>() {
        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            // Only the first observer reached gets each value; a replay of the last value finds
            // pending cleared.
            super.observe(owner) { value ->
                if (pending.compareAndSet(true, false)) observer.onChanged(value)
            }
        }
    }
    // pending is raised before the value is set, so the delivery sees it.
    events.addSource(this) { value ->
        pending.set(true)
        events.value = value
    }
    return events
}
