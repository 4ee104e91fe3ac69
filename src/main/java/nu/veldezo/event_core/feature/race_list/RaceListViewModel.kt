/*
 * Exposes the repository's races as LiveData, obtained once when the view model is built and
 * shared by all its observers.
 */
package nu.veldezo.event_core.feature.race_list

import androidx.lifecycle.LiveData
import base.BaseViewModel
import nu.veldezo.event_core.data.model.Race
import app.repository.RaceRepository

class RaceListViewModel constructor(
    raceRepository: RaceRepository
) :
    BaseViewModel() {

    val races: LiveData<List<Race>> = raceRepository.getRaces()
}
