/*
 * Holds participant search results and fetches them from ParticipantRepository, keeping one search
 * coroutine in searchJob. Each search clears the list and adds the first page, while appendPage
 * accumulates pages and keeps the latest pagination.
 */
package nu.veldezo.event_core.feature.participants

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.extensions.unwrap
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.shared.data.model.PagedCollection
import nu.veldezo.shared.data.model.Pagination
import app.repository.ParticipantRepository
import base.BaseViewModel

class SearchParticipantsViewModel(
    val participantsRepository: ParticipantRepository
) : BaseViewModel() {

    private val _query = MutableLiveData<String>()
    private val _participants = MediatorLiveData<List<Participant>>()

    val participants = _participants

    @JvmField
    var pagination: Pagination? = null
    private var searchJob: Job? = null

    /** The base loader, under the name the screen reads. */
    val loading: LiveData<Boolean> get() = showLoader

    init {
        // Every new query value triggers an immediate search, and the call below first loads
        // results for the empty query.
        _participants.addSource(_query) {
            searchParticipants(it, immediate = true)
        }
        searchParticipants("", immediate = true)
    }

    fun appendPage(data: PagedCollection<Participant>) {
        pagination = data.pagination

        // Pages are appended, not swapped: with 20 items shown and a 10-item page, the list grows
        // to 30.
        val list = _participants.value?.toMutableList() ?: mutableListOf()
        val commas = data.items
        list += commas

        _participants.value = list
    }

    fun searchParticipants(query: String, immediate: Boolean) {
        // Cancelling first stops a slower earlier request from overwriting a newer query's
        // results.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            startLoading()
            // Debounce queries typed in the search bar
            if (!immediate) {
                delay(500)
            }
            // If unwrap yields null, the current list and pagination stay unchanged.
            participantsRepository.fetchPaged(query).unwrap()?.let { response ->
                _participants.value = listOf()
                appendPage(response)
            }
            stopLoading()
        }
    }

}
