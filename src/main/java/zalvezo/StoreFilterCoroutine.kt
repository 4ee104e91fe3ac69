package zalvezo

import nu.veldezo.event_core.data.model.ZalveZo
import nu.veldezo.event_core.feature.ranking.filter.ZalveZoViewModel

// Persists the given ranking filter through the view model's repository
suspend fun storeFilter(
    model: ZalveZoViewModel,
    zalveZo: ZalveZo
) {
    // The insert suspends, so callers must run inside a coroutine.
    model.repository.zalveZoDao.insert(zalveZo)
}
