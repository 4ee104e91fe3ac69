package app.eventfilter

import app.extensions.fireTrue
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterViewModel

/**
 * Saves the pending filter and fires filterState; does nothing when no filter has been set yet.
 */
suspend fun EventFilterViewModel.onConfirmClicked() {
    filterResults.value?.let {
        repository.eventFilterDao.insert(it)
        filterState.fireTrue()
    }
}

/** The confirm as a coroutine body for a launch; the continuation argument is not used. */
class EventFilterConfirmCoroutine(
    private val viewModel: EventFilterViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = viewModel.onConfirmClicked()
}
