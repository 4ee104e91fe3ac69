/*
 * Derives an event screen's data from one event id. Setting eventId starts a repository refresh
 * and switches event, its sport list, participants and races to streams for that id.
 */
package nu.veldezo.event_core.feature.event_detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import base.BaseViewModel
import app.repository.EventRepository
import app.repository.ParticipantRepository
import app.repository.RaceRepository
import app.analytics.Analytics
import app.eventdetail.retrieveFollowing
import app.eventdetail.retrieveRaces

class EventDetailViewModel(
    val eventRepository: EventRepository,
    val participantsRepository: ParticipantRepository,
    val raceRepository: RaceRepository,
    val eventAux: Analytics?,
) : BaseViewModel() {

    val eventId = MutableLiveData<Long>()

    val event = eventId.switchMap {
        // The fetch runs in its own coroutine, so switchMap gets the observed stream back without
        // waiting for it.
        viewModelScope.launch {
            eventRepository.retrieveEvent(it)
        }
        eventRepository.observeEvent(it)
    }

    /**
     * A null event gives an empty list, and distinctUntilChanged drops emissions equal to the last
     * list.
     */
    val eventSegments = event
        .map { it?.allSports ?: emptyList() }
        .distinctUntilChanged()

    val participants = eventId.switchMap {
        liveData {
            // The builder's scope is passed on. A new eventId replaces this block's LiveData as
            // the source.
            retrieveFollowing(this, it)
        }
    }

    val races = eventId.switchMap {
        liveData {
            retrieveRaces(this, it)
        }
    }
}
