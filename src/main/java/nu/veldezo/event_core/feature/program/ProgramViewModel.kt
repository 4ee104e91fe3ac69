/*
 * Exposes the repository's race list as LiveData. On creation, it starts a retrieval in the view
 * model's scope, which ends with the view model, so the list can fill once races arrive.
 */
package nu.veldezo.event_core.feature.program

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Race
import app.repository.RaceRepository
import app.analytics.Analytics

class ProgramViewModel @Inject constructor(
    val raceRepository: RaceRepository,
    val analytics: Analytics,
) : BaseViewModel() {

    val races: LiveData<List<Race>> = raceRepository.getRaces()

    init {
        // Retrieve races into the repository
        viewModelScope.launch { raceRepository.retrieveRaces() }
    }
}
