package nu.veldezo.event_core.feature.events_filter_map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.event.EventFilter
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.PagedCollection
import nu.veldezo.shared.data.model.Pagination
import base.BaseViewModel
import app.extensions.unwrap
import app.repository.EventFilterRepository
import app.repository.EventRepository

class EventsFilterMapViewModel(
    state: SavedStateHandle,
    val eventRepository: EventRepository,
    val eventFilterRepository: EventFilterRepository,
) : BaseViewModel() {

    private val args = EventsFilterMapFragmentArgs.fromSavedStateHandle(state)

    var pagination: Pagination? = null

    val filterState = eventFilterRepository.getEventFilter()

    val query = MutableLiveData<String>()
    private var searchJob: Job? = null
    /** The running load: each new filter's load cancels it, so an earlier filter's list never replaces a later one's. */
    private var loadJob: Job? = null

    // Initial filter and event passed in through the navigation arguments.
    val initialPreset = args.filterPreset?.filter
    /**
     * -1 in the arguments means no event was passed, and it becomes null.
     */
    val initialEventId = args.eventId.takeIf { it != -1L }

    /** The event the map centres on once its marker is drawn; cleared then, so later lists fit all. */
    var selectedEventId = initialEventId

    /**
     * Both the typed query and the stored filter feed the search; each source merges in the latest
     * value of the other, so neither one wipes out the other.
     */
    val results = MediatorLiveData<List<Event>>()
        .apply {
            addSource(query) { query ->
                val filter = filterState.value?.copy(query = query) ?: EventFilter(query = query)
                setFilter(filter)
            }
            addSource(filterState) { filter ->
                val query = query.value.orEmpty()
                setFilter(filter.copy(query = query))
            }
        }

    val resultsView = results

    private val _resultCount = MutableLiveData<Int>()

    val resultCountView = _resultCount

    init {
        setFilter(initialPreset)
        // The preset (or, with none, a default filter) becomes the stored filter, which the map then loads.
        viewModelScope.launch { app.eventsmap.setFilter(this@EventsFilterMapViewModel, initialPreset) }
    }

    private suspend fun appendPage(collection: PagedCollection<Event>, reset: Boolean) {
        // Update pagination information.
        pagination = collection.pagination
        // The count comes from the server's total, not from the list size; with no pagination it
        // is 0.
        var numResultsToAdd = collection.pagination?.total ?: 0

        // Add the results.
        results.value = (if (reset) emptyList() else results.value ?: emptyList()).toMutableList().apply {
            addAll(collection.items)
        }
        // Only a reset page may add the initial event, so later pages never add it twice.
        if (!reset) {
            _resultCount.value = numResultsToAdd
            return
        }

        val initial = results.value
        // If the initial event is already in the results, it is not added again and the total
        // stays as reported.
        if (initial == null || initial.any { it.id == initialEventId }) {
            _resultCount.value = numResultsToAdd
            return
        }

        // The event passed in is fetched and appended and counted once, so it shows on the map
        // even when the filter excludes it.
        initialEventId?.let { eventRepository.retrieveEvent(it) }?.also { event ->
            ++numResultsToAdd
            results.value = (results.value ?: emptyList()).toMutableList().also {
                it.add(event)
            }
        }
        _resultCount.value = numResultsToAdd
    }

    fun setFilter(filter: EventFilter?) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            eventRepository.retrieveEventList(filter).collect { collection ->
                appendPage(collection, reset = true)
            }
        }
    }

    fun getResultsForQuery(query: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // A 500 ms debounce: each new call cancels the waiting search, so only the last query
            // typed within that window gets fetched.
            delay(500)
            val filter = filterState.value?.copy(query = query) ?: EventFilter(query = query)
            setFilter(filter)
        }
    }

    /** The results shown in the list and on the map. */
    val visibleResults: LiveData<List<Event>> = results

    /** Appends the page at [url] (the pagination's next link) to the results. */
    fun retrieveNextPage(url: String) {
        val owner = loadJob
        viewModelScope.launch {
            eventRepository.retrieveWithUrl(url).unwrap()?.let { if (owner === loadJob) appendPage(it, reset = false) }
        }
    }

    companion object {
        /** Adds a fetched page to the results; a top (first) page also adds the event passed in. */
        suspend fun processPage(model: EventsFilterMapViewModel, collection: PagedCollection<Event>, isTop: Boolean) =
            model.appendPage(collection, isTop)
    }
}
