package app.common

import androidx.lifecycle.MutableLiveData

/**
 * App-wide signals: [events] gets true when the active features change (developer settings), so
 * MainActivity applies the selected event again.
 */
object AppEvents {
    /**
     * It has no initial value, so observers get nothing until the first post. Later observers then
     * receive the last value.
     */
    val events = MutableLiveData<Boolean>()
}
