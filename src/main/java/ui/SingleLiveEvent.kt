package ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Live data for one-shot events (navigation, dialogs, errors): each value set is delivered once,
 * so a new observer after a configuration change does not get it again.
 */
class SingleLiveEvent<T>() : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    /** [capacity] is how many values the sender may queue; a live data keeps the latest only. */
    constructor(capacity: Int) : this()

    /** Delivers [value] from any thread. */
    fun emit(value: T) = postValue(value)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }

    override fun setValue(value: T?) {
        // The flag is set before the base class delivers. The first observer to see the value
        // clears it, so only one observer gets each value.
        pending.set(true)
        super.setValue(value)
    }
}
