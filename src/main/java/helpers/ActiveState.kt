/*
 * Holds a process-wide GPS-active flag that observers read as LiveData.
 */
package helpers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object ActiveState {
    private val gpsEnabled = MutableLiveData<Boolean>()
    val gpsEnabledLive: LiveData<Boolean> = gpsEnabled

    fun setActive(active: Int) {
        // Any positive count means active, and zero or a negative count means inactive. Setting
        // value this way must happen on the main thread.
        gpsEnabled.value = active > 0
    }
}
