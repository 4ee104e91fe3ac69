package trigger

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A one-shot signal (a refresh, a scroll to the top): each value set reaches the observers once,
 * so a view created again does not replay it. capacity is how many values may wait.
 */
class EventTrigger<T>(val capacity: Int) : MutableLiveData<T>() {
    private var pending = 0

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending > 0) {
                pending--
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: T?) {
        // pending counts undelivered values, capped at capacity, and each delivery uses up one.
        pending = minOf(pending + 1, capacity)
        super.setValue(value)
    }
}
