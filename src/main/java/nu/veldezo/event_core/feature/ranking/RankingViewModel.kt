package nu.veldezo.event_core.feature.ranking

import app.analytics.Analytics
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import app.ranking.ActionRankingListToRaceList
import app.ranking.ActionRankingListToSearchRankingFragment
import app.ranking.ActionRankingListToZalveZoFragment
import app.ranking.RankingsLoadCoroutine
import app.ranking.autoUpdateStatsCoroutine
import app.ranking.getAll
import app.ranking.getRankingResults
import app.ranking.loadRankingRaces
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.lechampion.R
import ui.SingleLiveEvent
import app.event.ParticipantStats
import app.event.SelectableRanking
import app.extensions.distinctUntilChanged
import app.extensions.putPreference
import app.extensions.unwrap
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import livedata.combineLatest
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.Ranking
import nu.veldezo.event_core.data.model.RankingPagedCollection
import app.prefs.AppPreferences.defaultPreferences
import app.repository.RaceRepository
import app.repository.RankingRepository
import app.event2.ThemeColors

class RankingViewModel(
    val raceRepository: RaceRepository,
    val rankingRepository: RankingRepository,
    val analytics: Analytics?
) : BaseViewModel() {

    /**
     * The ID of the interesting race
     */
    val raceIdInput = MutableLiveData<Long>()

    /**
     * The ID of the interesting race, without repeated values
     */
    val raceId = Transformations.distinctUntilChanged(raceIdInput)

    /**
     * The race for [raceId]
     */
    @JvmField
    val race = raceId.switchMap { raceId ->
        Transformations.distinctUntilChanged(raceRepository.getRace(raceId ?: -1L))
    }

    /**
     *  A list of [Ranking] for the [race]
     */
    val rankings = MutableLiveData<List<Ranking>>()

    /**
     * The ID of the interesting ranking
     */
    val rankingIdInput = MutableLiveData<Long>()

    /**
     * Selected ranking
     */
    @JvmField
    val rankingDetail = rankingIdInput.switchMap { rankingId ->
        rankingRepository.rankingDetailDao.getRanking(rankingId ?: -1L)
    }

    /**
     * A list of selectable [Ranking] with a selected flag
     */
    val rankingItems = rankings.combineLatest(rankingIdInput).map {
        (rankings, rankingId) ->

        (rankings ?: emptyList()).map { ranking ->
            SelectableRanking(
                ranking,
                rankingId != null && ranking.id == rankingId
            )
        }
    }

    /**
     * The current ranking filter for [rankingIdInput], if any
     */
    val rankingFilter = rankingIdInput.switchMap { rankingId ->
        Transformations.distinctUntilChanged(
            rankingRepository.rankingFilterDao.getRankingFilter(rankingId ?: -1L)
        )
    }

    /**
     * Whether there are active filters applied
     */
    val hasFilters = rankingFilter.map { filter ->
        filter != null && filter.parameters.isNotEmpty()
    }

    /**
     * A coordinator that indicates [raceId] and [rankingIdInput] are set
     */
    val hasRaceAndRanking = raceId.combineLatest(rankingIdInput).map { (raceId, rankingId) ->
        raceId != null && rankingId != null
    }

    /**
     * A list of all participants in the [Ranking]
     */
    val _participants = MediatorLiveData<List<Participant>>().apply {
        // Reset the data when the filter changes
        addSource(rankingFilter) {
            // A filter change drops the current participants, and a null collection with replace
            // leaves an empty list until new results are merged.
            mergeParticipants(null, prepend = false, replace = true)
            loadResults()
        }

        // Reset the data when the interesting ranking changes
        addSource(rankingDetail) {
            // Switching ranking empties the list the same way, so rows from the previous ranking
            // never stay on screen.
            mergeParticipants(null, prepend = false, replace = true)
            loadResults()
        }
    }

    /**
     * A list of all participants in the [Ranking]
     */
    @JvmField
    val participants: LiveData<List<Participant>> = _participants

    /**
     * The interesting participant for the [Ranking] that was selected
     */
    @JvmField
    val selectedParticipant = MutableLiveData<Participant?>()

    /**
     * Exchange mechanism for [Participant]
     */
    val participantInput = selectedParticipant

    /**
     * A coordinator for when [race] and [participantInput] are set
     */
    val participantWithRace = participantInput.combineLatest(race)

    /**
     * Whether there is a [Participant] for the ranking
     */
    val hasParticipant = participantInput.map { it != null }

    /**
     * The participant together with its race state
     */
    val _raceAndState = MediatorLiveData<Pair<ParticipantStats, RaceState>>().apply {
        addSource(participantWithRace) { (participant, race) ->
            if (participant == null || race == null) {
                // When either the participant or the race is missing, the pair is cleared so the
                // screen does not keep showing stale stats.
                value = null
            }
            // Any earlier polling stops first. The stats are shown only for a participant of this
            // race: worked out once before or after the race, and each second during it.
            job?.cancel()
            if (participant != null && race != null && participant.raceId == race.raceId) {
                when (participant.state.raceState) {
                    RaceState.DURING -> job = viewModelScope.launch { autoUpdateStatsCoroutine(participant, race) }
                    else -> value = participant.progressAt() to race.state
                }
            }
        }
    }

    /**
     * The participant together with its race state
     */
    @JvmField
    val raceAndState = _raceAndState

    /**
     * A indication whether loading operation is busy
     */
    @JvmField
    val loadingState = MutableLiveData(false)

    /**
     * Whether there is active data loading operation
     */
    val isLoading = loadingState.distinctUntilChanged()

    var job: Job? = null

    var previousPageLink: String? = null

    /**
     * Reusable job to manage data loading
     */
    var resultsJob: Job? = null

    /**
     * Next page link
     */
    var nextPageLink: String? = null

    /**
     * The linked participant rank name, if available
     */
    @JvmField
    var rankingName: String? = null

    /**
     * Races are loaded as soon as the view model is created, before any race id is set.
     */
    init {
        viewModelScope.launch {
            loadRankingRaces()
        }
    }

    fun refresh() {
        if (raceId.value != null) {
            val id = raceId.value ?: -1L
            viewModelScope.launch {
                // Load ranking categories
                RankingsLoadCoroutine(this@RankingViewModel, id)()
            }
        } else {
            // Without a race there are no rankings to refresh, so the race list is reloaded
            // instead.
            viewModelScope.launch {
                loadRankingRaces()
            }
        }
    }

    /**
     * Load the results of a ranking, replacing the current participants
     *
     * @param raceId The ID of the race to be viewed
     * @param rankingId The ID of the ranking to be viewed
     * @param parameters The ranking query parameters used for filtering
     */
    fun getResultsForRanking(raceId: Long, rankingId: Long, parameters: Map<String, String>) {
        // Cancel any running load first so a slower, older response cannot overwrite the
        // participants of a newer ranking or filter.
        resultsJob?.cancel()

        resultsJob = viewModelScope.launch {
            onLoadStarted()

            // Fetch the results from the server, fall back to the cached results
            val collection = rankingRepository.getRankingResults(raceId, rankingId, parameters).unwrap()
                ?: rankingRepository.rankingDao.getRankingsCache(rankingId, ThemeColors.current())?.rankings

            // A null next link means there is no further page to load, including when both the
            // server and the cache gave nothing.
            nextPageLink = collection?.pagination?.links?.next
            // Overwritten on every load, so a result without a linked participant clears the
            // selection and makes hasParticipant false.
            selectedParticipant.value = collection?.rankingMeta?.linkedParticipant
            rankingName = collection?.rankingMeta?.linkedParticipantLink

            // Results always replace the list, because this call starts a fresh ranking view
            // rather than loading another page.
            mergeParticipants(collection, prepend = false, replace = true)

            // Reached only if the job was not cancelled, so a cancelled load leaves the loading
            // state to the job that replaced it.
            onLoadFinished()
        }
    }

    /**
     * Merge the new participants into existing list of participants.
     *
     * @param collection page whose items are added
     * @param prepend true to prepend page, false to append at the bottom
     * @param replace if set to true it will replace all previous results with new
     */
    fun mergeParticipants(
        collection: RankingPagedCollection?, prepend: Boolean, replace: Boolean
    ) {
        // A null collection counts as an empty page, so a merge with replace only empties the
        // list.
        val items = collection?.items ?: emptyList()

        if (replace) {
            // After clearing, the existing list below is empty, so only the new items remain.
            _participants.value = emptyList()
        }

        // Get a mutable list of the current participants
        val newList = _participants.value?.toMutableList() ?: mutableListOf()
        val list = mutableListOf<Participant>()

        // Add the new items to the list
        if (prepend) {
            // When prepending, the new page comes before the existing rows, for example [4,5] +
            // [6,7] gives [4,5,6,7].
            list += items
            list += newList
        } else {
            // When appending, the existing rows keep their place, for example [1,2] + [3] gives
            // [1,2,3].
            list += newList
            list += items
        }

        // Notify the listeners of the participants list change
        _participants.value = list
    }

    /**
     * Set the value of [raceIdInput]
     *
     * @param raceId The ID of the race to be displayed
     */
    fun setRaceId(raceId: Long?) {
        // The ranking is cleared before the new race id is published, so observers never see the
        // new race combined with a ranking from the previous race.
        if (raceId != raceIdInput.value) {
            // Reset the ranking specific selected when we change events
            rankingIdInput.value = null
        }

        raceIdInput.value = raceId

        // A null race still clears the ranking above but starts no network load.
        if (raceId != null) {
            // Load the rankings
            viewModelScope.launch {
                RankingsLoadCoroutine(this@RankingViewModel, raceId)()
            }
        }
    }

    /**
     * Set the value of [rankingIdInput]
     */
    fun setRanking(rankingId: Long?) {
        // Only a real change writes the preference and updates the input, so selecting the same
        // ranking again does not restart the rankingDetail and rankingFilter lookups.
        if (rankingId != rankingIdInput.value) {
            // Store the last viewed ranking
            defaultPreferences.edit {
                // A null ranking is stored as -1 because the preference holds a Long.
                putPreference("last_viewed_ranking" to (rankingId ?: -1L))
            }

            rankingIdInput.value = rankingId
        }
    }

    // The forms the ranking list screen and its handlers call.

    /** Navigation requests of the ranking list; the screen follows each once. */
    val navigation = SingleLiveEvent<NavDirections>()

    /** The rankings the loader fills. */
    val rankingsInput get() = rankings

    /** The screen refreshes its races and rankings through this. */
    val infoRefresher get() = this

    /** Changes of a participant seen in the results, for the rest of the app. */
    val participantUpdates = SingleLiveEvent<Participant>()

    /** The race state alone, for the "official" label. */
    val raceAndStateView = race.map { it?.state }

    /**
     * The result rows: the participants between the "load_previous" and "load_next" markers (each
     * only while that page exists), or "empty" when there are none.
     */
    val participantList: LiveData<List<Any>> = participants.map { list ->
        buildList {
            if (previousPageLink != null) add("load_previous")
            addAll(list)
            if (list.isEmpty()) add("empty") else if (nextPageLink != null) add("load_next")
        }
    }

    var previousPageCursor: String?
        get() = previousPageLink
        set(value) { previousPageLink = value }

    var nextPageUrl: String?
        get() = nextPageLink
        set(value) { nextPageLink = value }

    private var profileParticipantId: Long? = null

    /** Loads the results of the selected race and ranking with the ranking's filter. */
    fun loadResults() {
        val raceId = raceId.value ?: return
        val rankingId = rankingIdInput.value ?: return
        getResultsForRanking(raceId, rankingId, rankingFilter.value?.parameters ?: emptyMap())
    }

    /** Selecting a ranking loads its results once its filter is known (see [rankingFilter]). */
    fun selectRanking(rankingId: Long?) = setRanking(rankingId)

    /** A race without rankings has no linked participant to show. */
    fun handleEmpty() {
        selectedParticipant.value = null
        onLoadFinished()
    }

    /** Without races there are no rankings. */
    fun clearRankings() {
        rankings.value = emptyList()
        setRanking(null)
        onLoadFinished()
    }

    fun loadRaceList() = onLoadStarted()

    fun onLoadStarted() {
        loadingState.value = true
    }

    fun onLoadFinished() {
        loadingState.value = false
    }

    fun sendClickRaceReport(raceId: Long) {
        viewModelScope.launch {
            raceRepository.raceDao.getAll().firstOrNull { it.raceId == raceId }?.let {
                analytics?.tracker?.track(AnalyticsEvent("rankings_click_race", EventParams.RaceParams(raceId, it.name)))
            }
        }
    }

    fun onRaceAndRankingClick() {
        navigation.value = ActionRankingListToRaceList(raceId.value ?: -1L)
    }

    fun onSettingsClick() {
        analytics?.tracker?.track(AnalyticsEvent("rankings_click_filter", EventParams.IdAndNameParams()))
        navigation.value = ActionRankingListToZalveZoFragment(rankingIdInput.value ?: -1L)
    }

    fun onSearchClick() {
        analytics?.tracker?.track(AnalyticsEvent("rankings_click_search", EventParams.IdAndNameParams()))
        navigation.value = ActionRankingListToSearchRankingFragment(raceId.value ?: -1L, rankingIdInput.value ?: -1L)
    }

    fun onInfoClick() {
        analytics?.tracker?.track(AnalyticsEvent("rankings_click_info", EventParams.IdAndNameParams()))
        navigation.value = ActionOnlyNavDirections(R.id.action_ranking_list_to_rankingInfoBottomSheetFragment)
    }

    /** A pull to refresh reloads the results. */
    fun refreshData() = loadResults()

    /** Opens the linked participant of the ranking. */
    fun onShowParticipantDetailsClick() {
        selectedParticipant.value?.let { navigation.value = it.tracker }
    }

    /** Shows a participant's new follow state in the results. */
    fun updateFollowedParticipant(participant: Participant) {
        val list = _participants.value ?: return
        _participants.value = list.map { if (it.id == participant.id) participant else it }
    }

    /** Another participant linked to the profile changes the linked row: reload the results. */
    fun setProfile(profile: Profile?) {
        val participantId = profile?.participant?.id
        if (participantId != profileParticipantId) {
            profileParticipantId = participantId
            loadResults()
        }
    }
}
