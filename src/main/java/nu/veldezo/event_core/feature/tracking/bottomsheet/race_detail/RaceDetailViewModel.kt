/*
 * Holds one race, its statistics and its POI cache as live data for the race detail sheet, all
 * keyed by the race id read from saved state. The statistics and the loading flag are both derived
 * from the race stream. When the id is valid, construction also starts a coroutine that retrieves
 * the race.
 */
package nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

import nu.veldezo.event_core.data.model.PoiCache
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceStats

import race.detail.ui.RetrieveRaceContinuation

import app.repository.RaceRepository

import app.event2.ThemeColors

import base.BaseViewModel
import androidx.lifecycle.map
import app.tracking.ui.getPoiCache

@HiltViewModel
class RaceDetailViewModel @Inject constructor(
    handle: SavedStateHandle,
    val raceRepository: RaceRepository
) : BaseViewModel() {

    val race: LiveData<Race?>
    val raceStats: MediatorLiveData<RaceStats>
    val poiCache: LiveData<PoiCache?>

    init {
        val args = RaceDetailBottomSheetFragmentArgs.fromSavedStateHandle(handle)

        // The identity map only widens the type to Race?, so the loading flag can test for null.
        race = raceRepository.getRace(args.raceId).map<Race, Race?> { it }

        // The cast depends on the library's map returning a MediatorLiveData at runtime.
        raceStats = Transformations.map(race, RaceStatsMapper()) as MediatorLiveData<RaceStats>

        // The dark flag is read once here, so a later theme change does not reach this instance.
        poiCache = raceRepository.poiCacheDao.getPoiCache(args.raceId, ThemeColors.dark)

        // Only run when the race id is not -1
        args.raceId.takeIf { it != -1L }?.let { raceId ->
            viewModelScope.launch(block = RetrieveRaceContinuation(this, raceId))
        }
    }

    /** True until the race is in (the sheet shows its loading indicator meanwhile). */
    val state: LiveData<Boolean> get() = race.map { it == null }

    /**
     * Maps the race's statistics data, transforming null to a new instance of RaceStats
     */
    class RaceStatsMapper : Function<Race?, RaceStats> {

        /**
         * A missing race or missing statistics both produce a fresh RaceStats, so observers never
         * receive null.
         */
        override fun apply(input: Race?): RaceStats {
            return input?.statistics ?: RaceStats()
        }
    }
}
