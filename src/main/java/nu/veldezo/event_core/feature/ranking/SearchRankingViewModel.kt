package nu.veldezo.event_core.feature.ranking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.extensions.unwrap
import app.extensions.clear
import app.ranking.getResultsForQuery
import app.ranking.getRankingFilter
import app.ranking.name
import app.repository.RaceRepository
import app.repository.RankingRepository
import base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RankingPagedCollection

class SearchRankingViewModel(
    val rankingRepository: RankingRepository,
    private val raceRepository: RaceRepository
) : BaseViewModel() {

    // Contains the search query
    @JvmField
    val queryLiveData = MutableLiveData<String?>()

    // Holds the current race
    val raceIdLiveData = MutableLiveData<Long>()
    /**
     * Re-fetches the race whenever the race id changes; nothing is loaded until an id is set.
     */
    val raceLiveData = raceIdLiveData.switchMap { raceId -> raceRepository.getRace(raceId) }

    /**
     * Ranking id used for both the filter lookup and the results query; -1 until the fragment sets
     * it.
     */
    var selectedId: Long = -1L

    var previousPageUrl: String? = null
    @JvmField
    var nextPageUrl: String? = null
    private var searchJob: Job? = null

    /** The base loader, under the names this screen uses. */
    val loading: LiveData<Boolean> get() = showLoader

    fun showLoading() = startLoading()

    fun hideLoading() = stopLoading()

    // Filter participant times from the search string
    val participants = MediatorLiveData<List<Participant>>().apply {
        addSource(queryLiveData) { query ->
            value = value?.filter {
                query.isNullOrBlank() || it.name.contains(query, true)
            }
        }
    }

    val results: LiveData<List<Participant>> = participants

    fun getResultsForQuery(query: String?, instant: Boolean) {
        // Cancel existing search job
        searchJob?.cancel()

        // Start new search job
        searchJob = viewModelScope.launch {
            // Give the user a 500ms grace period in case they decide to type another character,
            // for instant updates don't wait
            if (!instant) delay(500)

            // Show loading state and load the first results
            showLoading()
            // With no stored filter the query is sent with no extra parameters.
            val filter = rankingRepository.getRankingFilter(selectedId)
            rankingRepository.getResultsForQuery(
                raceIdLiveData.value ?: -1,
                selectedId,
                query,
                filter?.parameters ?: emptyMap()
            ).unwrap()?.let {
                nextPageUrl = it.pagination?.links?.next

                // Results from a fresh query replace the list instead of appending to it.
                participants.clear()
                mergeResults(it, false)
            }
            // Runs even when unwrap yields null, so loading never stays shown after a failed
            // request; a cancelled job stops before reaching it.
            hideLoading()
        }
    }

    // Adds the collection's items before or after the current items
    fun mergeResults(collection: RankingPagedCollection, prepend: Boolean) {
        val newItems = collection.items
        // Copies the current list so the new value is a different instance and observers are
        // notified.
        val currentItems = participants.value?.toMutableList() ?: mutableListOf()
        participants.value = mutableListOf<Participant>().apply {
            if (prepend) {
                addAll(newItems)
                addAll(currentItems)
            } else {
                addAll(currentItems)
                addAll(newItems)
            }
        }
    }
}
