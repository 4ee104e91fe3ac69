/*
 * Holds the timetable screen's state, keyed by selectedRaceId. race and location switch to the
 * repository's LiveData for the current id, and raceName and timetable are derived from race.
 * retrieveRace and retrieveTimetable each launch a fetch in viewModelScope. isLoading starts true
 * and becomes false once the timetable fetch returns.
 */
package nu.veldezo.event_core.feature.timetable

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import base.BaseViewModel
import app.repository.RaceRepository
import app.repository.TimetableSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class TimetableViewModel @Inject constructor(
    val raceRepository: RaceRepository,
    val timetableRepository: TimetableSource,
    @JvmField
    val liveTimingSource: Analytics?,
) : BaseViewModel() {

    val selectedRaceId = MutableLiveData<Long>()

    val isLoading = MutableLiveData(true)

    /**
     * Each new id swaps in the repository's LiveData for that race, so observers follow the
     * selected race.
     */
    val race = Transformations.switchMap(selectedRaceId) { id -> raceRepository.getRace(id) }
    /**
     * Null while no race has been emitted or the race is null.
     */
    val raceName = Transformations.map(race) { it?.name }
    val timetable =
        Transformations.map(race) {
            // A null race yields an empty route, which hides the map.
            it?.routePoints.orEmpty()
        }
    val location = Transformations.switchMap(selectedRaceId) { id ->
        timetableRepository.timetableCacheDao.observeStatus(id)
    }

    fun retrieveRace(raceId: Long) {
        viewModelScope.launch {
            raceRepository.retrieveRace(raceId)
        }
    }

    fun retrieveTimetable(raceId: Long) {
        viewModelScope.launch {
            timetableRepository.fetchTimetable(raceId)
            // postValue is used because the coroutine's thread is not guaranteed to be the main
            // one.
            isLoading.postValue(false)
        }
    }

    /** A click of the screen's buttons, with the race and its name as far as known. */
    fun trackClick(name: String, raceId: Long) =
        liveTimingSource?.tracker?.track(AnalyticsEvent(name, EventParams.RaceParams(raceId, raceName.value)))
}
