/*
 * Holds the state behind the find-participants screen: the selected race id, the selectable race
 * list and the participant pages loaded so far. Races from the repository are merged with raceId,
 * so the race whose id matches is marked selected. Participants live in a MediatorLiveData that
 * refetches when raceId emits. appendParticipants stores each page result and keeps pagination in
 * step with the list that the fragment reads.
 */
package nu.veldezo.event_core.feature.participants

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.click.TrackingEvents
import app.event.SelectableRace
import app.repository.ParticipantRepository
import app.repository.ProfileRepository
import app.repository.RaceRepository
import base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject
import app.fragments.getParticipantsForRace
import app.fragments.getRaces
import livedata.combineWith
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.shared.data.model.PagedCollection
import nu.veldezo.shared.data.model.Pagination

class FindParticipantsViewModel @Inject constructor(
    val raceRepository: RaceRepository,
    val participantsRepository: ParticipantRepository,
    profileRepository: ProfileRepository,
    val eventTracker: TrackingEvents,
) : BaseViewModel() {

    /**
     * ID of the current raceID
     */
    val raceId = MutableStateFlow(-1L)

    /**
     * List of all races that can be selected
     */
    val races: LiveData<List<SelectableRace>> = Transformations.map(
        raceRepository.getRaces().combineWith(raceId.asLiveData())
    ) { (races, selectedId) ->
        // Without a selected id the first race counts as selected
        val selected = selectedId ?: races?.firstOrNull()?.raceId ?: -1L
        (races ?: emptyList()).map { race ->
            SelectableRace(
                race = race,
                selected = race.raceId == selected
            )
        }
    }

    init {
        Transformations.distinctUntilChanged(profileRepository.observeProfile())
    }

    /** The base loader, under the name the screen reads. */
    val loading: LiveData<Boolean> get() = showLoader

    /**
     * Keep track of pagination from response
     */
    var pagination: Pagination? = null

    /**
     * Participants loaded so far, reloaded whenever the race id changes
     */
    val participantsLiveData = MediatorLiveData<List<Participant>>().apply {
        // The source is observed only while participants has an active observer. StateFlow skips
        // equal values, so picking the already selected race does not refetch, while the initial
        // -1 triggers a load once it is observed.
        addSource(raceId.asLiveData()) { fetch() }
    }

    val participants: LiveData<List<Participant>> = participantsLiveData

    /**
     * Example: with 20 participants shown and a 20-item page, resetParticipants false gives 40
     * rows and true gives 20. This must run on the main thread because it uses setValue.
     */
    fun appendParticipants(result: PagedCollection<Participant>, resetParticipants: Boolean) {
        // Stored before the list is published, because the fragment's observer reads pagination
        // synchronously when the value is set.
        pagination = result.pagination

        val newParticipants = result.items
        if (resetParticipants) {
            // Clearing first makes the append below start from an empty list, and observers also
            // briefly receive this empty list.
            participantsLiveData.value = emptyList()
        }

        // Copies the current list so the published list is a new instance, not the one observers
        // already hold.
        val existingParticipants = participantsLiveData.value?.toMutableList() ?: mutableListOf()
        existingParticipants += newParticipants

        participantsLiveData.value = existingParticipants
    }

    /**
     * Fetch all required data
     */
    fun fetch() {
        // Races and participants load in separate coroutines, so neither waits for the other and
        // they can finish in either order.
        viewModelScope.launch {
            getRaces()
        }

        // Captured before launching, so the participant load targets the race selected at call
        // time even if raceId changes before the coroutine runs.
        val selectedRaceId = raceId.value
        viewModelScope.launch {
            getParticipantsForRace(selectedRaceId)
        }
    }

}
