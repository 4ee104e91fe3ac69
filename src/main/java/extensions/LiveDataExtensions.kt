package extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Repeats the values of this live data as one-shot events: each value is delivered once, so an
 * observer that comes back after a configuration change does not get it again.
 */
fun <T> LiveData<T>.singleEvent(): LiveData<T> {
    val pending = AtomicBoolean(false)
    val events = object : MediatorLiveData<T>() {
        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner) { value ->
                if (pending.compareAndSet(true, false)) observer.onChanged(value)
            }
        }
    }
    events.addSource(this) {
        pending.set(true)
        events.value = it
    }
    return events
}
