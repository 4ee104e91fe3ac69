package viewmodel

import androidx.lifecycle.ViewModel
import orientation.OrientationState
import ui.SingleLiveEvent
import uievents.UiEvent

/**
 * Keeps the latest orientation state of a screen that follows the device's rotation, and hands
 * the screen the actions that store it.
 */
class OrientationViewModel : ViewModel() {

    /** Actions for the screen to run, each delivered once. */
    val actionEvent = UiEvents()

    /**
     * Kept by the view model, so the saved state outlives the screen's recreation on rotation.
     */
    private val store = OrientationStore()

    fun orientationStore(): OrientationStore = store

    class UiEvents {
        val events = SingleLiveEvent<UiEvent>()

        /**
         * postValue may be called from any thread; if several values are posted before the main
         * thread runs, only the last is delivered.
         */
        fun post(event: UiEvent) = events.postValue(event)
    }

    /** The latest orientation state. */
    class OrientationStore {
        var state: OrientationState? = null
            /**
             * Only save changes it; null until the first save.
             */
            private set

        fun save(state: OrientationState) {
            this.state = state
        }
    }
}
