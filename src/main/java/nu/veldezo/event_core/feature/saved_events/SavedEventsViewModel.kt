package nu.veldezo.event_core.feature.saved_events

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.repository.EventRepository
import app.savedevents.retrieveFavorites
import base.BaseViewModel
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.Pagination

/**
 * The user's saved (favourite) events: the stored list, its total, and the pagination of the
 * last page fetched.
 */
class SavedEventsViewModel(val eventRepository: EventRepository) : BaseViewModel() {

    /**
     * A null emission becomes an empty list, so observers always receive a list.
     */
    val events: LiveData<List<Event>> = eventRepository.observeFavouriteEvents().map { it?.events.orEmpty() }

    @JvmField
    val mutableEventsAmount = MutableLiveData<Int>()
    val eventsAmount: LiveData<Int> = mutableEventsAmount

    @JvmField
    var pagination: Pagination? = null

    init {
        // The first page is requested as soon as the view model is created, before any screen
        // observes it.
        refresh()
    }

    /** Fetches the first page of saved events again. */
    fun refresh() {
        // Runs in viewModelScope, so the request is cancelled when the view model is cleared.
        viewModelScope.launch { retrieveFavorites() }
    }

    fun awaitInitialization() = startLoading()

    fun finishLoading() = stopLoading()

    /** The list's loader (the base view model's). */
    val loading: LiveData<Boolean> get() = showLoader
}
