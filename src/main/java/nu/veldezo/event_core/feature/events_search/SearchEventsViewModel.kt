/*
 * Searches events by the current query text and exposes the results and a loading flag as
 * LiveData. A query change or an explicit getEvents call cancels any fetch in progress and starts
 * a new one. The new fetch waits 300 ms, marks loading, and calls the repository through apiCall
 * and unwrap. If the result is not null, it replaces the list with that page.
 */
package nu.veldezo.event_core.feature.events_search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.extensions.apiCall
import app.extensions.clear
import app.extensions.unwrap
import app.repository.EventRepository
import base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.PagedCollection
import nu.veldezo.shared.data.model.Pagination

@HiltViewModel
class SearchEventsViewModel @Inject constructor(
    val eventRepository: EventRepository
) : BaseViewModel() {

    val query = MutableLiveData<String?>()

    private val mutableEvents = MediatorLiveData<List<Event>>()

    val events = mutableEvents as LiveData<List<Event>>

    var pagination: Pagination? = null

    private var fetchJob: Job? = null

    init {
        // A MediatorLiveData runs this only while events has an active observer, so query edits
        // made while nothing observes start no fetch.
        mutableEvents.addSource(query) { getEvents() }
        getEvents()
    }

    fun getEvents() {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            awaitBeforeFetch()

            val result = apiCall { eventRepository.getEvents(query.value) }.unwrap()

            // A null result leaves both the list and pagination as they were.
            result?.let {
                mutableEvents.clear()
                applyPage(it)
            }

            // This is skipped when the job is cancelled, so the loading flag stays true until a
            // later job finishes.
            awaitAfterFetch()
        }
    }

    fun applyPage(result: PagedCollection<Event>) {
        pagination = result.pagination
        // This appends to the current value, which is why getEvents calls clear first. pagination
        // always takes the value of the latest page applied.
        val list = mutableEvents.value?.toMutableList() ?: ArrayList()
        list.addAll(result.items)
        mutableEvents.value = list
    }

    private val mutableLoadingState = MutableLiveData(false)
    val loadingState: LiveData<Boolean> = mutableLoadingState

    /**
     * Waits a moment before fetching, so typing a word fetches once (each keystroke cancels the
     * fetch before it), then shows loading.
     */
    private suspend fun awaitBeforeFetch() {
        delay(300L)
        mutableLoadingState.value = true
    }

    private fun awaitAfterFetch() {
        mutableLoadingState.value = false
    }
}
