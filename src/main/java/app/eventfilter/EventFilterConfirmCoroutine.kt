package app.eventfilter

import app.extensions.fireTrue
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
