package nu.veldezo.event_core.feature.events_filter_map.filter

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.event.EventFilter
import app.eventfilter.ProfileLiveDataSetter
import app.repository.EventFilterRepository
import base.BaseViewModel

/**
 * The filter sheet's state: the filter being edited (starting from the stored one) and the signal
 * that the sheet closes once the edited filter is saved.
 */
class EventFilterViewModel(val repository: EventFilterRepository) : BaseViewModel() {

    /** The edited filter; it follows the stored filter until the user changes it. */
    val filterResults = MediatorLiveData<EventFilter>().apply {
        addSource(repository.getEventFilter(), ProfileLiveDataSetter(this, 0))
    }

    /** Set to true when the edited filter has been saved. */
    val filterState = MutableLiveData<Boolean>()

    fun MutableLiveData<Boolean>.fireTrue() {
        // This sets the value directly, so it must be called on the main thread.
        value = true
    }

    /** Clears every filter of the edited filter (saved on confirm). */
    fun reset() {
        // A fresh EventFilter rather than null, so observers still get a filter to list.
        filterResults.value = EventFilter()
    }

    companion object
}
