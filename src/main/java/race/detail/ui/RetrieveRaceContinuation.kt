package race.detail.ui

import app.extensions.unwrap as handleResult
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailViewModel

/** Retrieve the race through the view model's repository **/
internal class RetrieveRaceContinuation(
    /** The view model **/
    val viewModel: RaceDetailViewModel,

    /** The selected race ID **/
    val raceId: Long,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is not used; the call runs in whatever coroutine invokes this.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val resource = viewModel.raceRepository.retrieveRace(raceId)
        // The repository result is passed on as returned, whether it succeeded or failed.
        handleResult(resource)
    }
}
