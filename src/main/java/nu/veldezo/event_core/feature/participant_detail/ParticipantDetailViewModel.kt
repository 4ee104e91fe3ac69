package nu.veldezo.event_core.feature.participant_detail

import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.flow.Flows
import nu.veldezo.event_core.data.model.RaceState
import app.participantdetail2.ParticipantDetailFragmentArgs
import app.repository.ParticipantRepository
import app.participantdetail2.autoRefreshStatsCoroutine
import app.participantdetail2.thisIsMeClickedCoroutine
import app.repository.splitsDao
import app.repository.multiSportStatsDao
import app.repository.observeSplits
import app.repository.observeStats
import app.repository.refreshSplits
import app.repository.refreshMultiSportStats
import app.repository.refreshStats
import app.repository.refreshLiveStats
import app.repository.ProfileRepository
import app.analytics.Analytics
import ui.SingleLiveEvent

class ParticipantDetailViewModel(
    handle: SavedStateHandle,
    val profileRepository: ProfileRepository,
    val participantsRepository: ParticipantRepository,
    @JvmField val analytics: Analytics
) : BaseViewModel() {

    /**
     * The saved state must hold a non-null Long under "participantId"; construction throws
     * otherwise.
     */
    private val participantId: Long = handle.let {
        if (!it.contains("participantId")) {
            throw IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue")
        }
        it.get<Long>("participantId")
            ?: throw IllegalArgumentException("Argument \"participantId\" of type long does not support null values")
    }
    private val participantKey = ParticipantDetailFragmentArgs(participantId)
    private var rankingJob: Job? = null
    private var multisportJob: Job? = null

    val profile = profileRepository.observeProfile()

    val participant = participantsRepository.observeParticipant(participantId).distinctUntilChanged()

    /**
     * Retrieve the latest splits data in the background
     * Observe and update all previous splits data
     */
    val rankings = participant.switchMap {
        // A null participant or missing state skips the refresh and only observes cached splits.
        val raceState = it?.state?.raceState
        // Retrieve the latest split times and rankings
        // if the racer has started racing
        if (raceState != null && raceState != RaceState.BEFORE) {
            // Each new participant emission cancels the previous refresh so only one splits
            // request runs at a time.
            rankingJob?.cancel()
            rankingJob = viewModelScope.launch {
                participantsRepository.refreshSplits(participantKey.participantId)
            }
        }

        // A missing splits row is shown as an empty list rather than null.
        participantsRepository.splitsDao.observeSplits(participantId).map { it?.splits ?: listOf() }
    }.distinctUntilChanged()

    /**
     * Retrieve the latest multisport stats data in the background
     */
    val multisportStats = participant.switchMap { participant ->
        if (participant?.race?.sport?.isMultiSport == true) {
            // Cancelling first keeps repeated emissions from stacking up concurrent multisport
            // refreshes.
            multisportJob?.cancel()
            multisportJob = viewModelScope.launch {
                participantsRepository.refreshMultiSportStats(participantKey.participantId)
            }
        }

        // Pairing the stats with the race state makes the result change on a race state update
        // even when the stats themselves are unchanged.
        participantsRepository.multiSportStatsDao.observeStats(participantId)
            .map { stats ->
                // Make sure to update the ui when stats or race state updates
                (stats?.stats ?: listOf()) to (participant?.state?.raceState ?: RaceState.BEFORE)
            }
    }

    /**
     * Depending on the race state, refresh the live stats
     */
    val raceStateData: LiveData<Nothing?> = participant.switchMap {
        // Each participant emission swaps to a new source, so the refresh runs again on every
        // change that passes distinctUntilChanged.
        when (it?.state?.raceState) {
            null ->
                // If we have no data or unknown race state, we can't retrieve anything
                MutableLiveData(null)

            // While racing the live stats endpoint is used; BEFORE and any finished state fall
            // through to the regular stats refresh.
            RaceState.DURING ->
                // Retrieve the stats while racing
                liveData {
                    participantsRepository.refreshLiveStats(participantId)
                }

            else -> liveData { participantsRepository.refreshStats(participantId) }
        }
    }

    /**
     * Combine the participant with the race state refresh
     */
    val combinedData = Flows.combine(participant, raceStateData)

    /**
     * True when no profile is loaded or the profile has no participant, since null never equals
     * the id.
     */
    val notOwnProfile = profile.map { it?.participant?.id != participantId }

    /** The participant's progress and status, recomputed every second for the sheet's header. */
    val liveStats = liveData { autoRefreshStatsCoroutine(this) }

    private val expanded = MutableLiveData<Boolean>()
    val expandedData get() = expanded

    val updateEvents = SingleLiveEvent<Boolean>()
    val updateEventsData get() = updateEvents

    val clickEvents = SingleLiveEvent<Boolean>()
    val clickEventsData get() = clickEvents

    /**
     * The parameter shadows the property, so callers choose which participant is tracked.
     */
    public fun trackShowRankings(participantId: Long) {
        analytics.tracker.track(AnalyticsEvent("participant_detail_click_show_rankings",  EventParams.ParticipantParams(participantId)))
    }

    /** "This is me" from Java click handlers: links the participant or asks for a profile first. */
    fun onThisIsMeClicked() {
        viewModelScope.launch { thisIsMeClickedCoroutine() }
    }

    fun setExpanded(expand: Boolean) {
        expanded.value = expand
    }
}
