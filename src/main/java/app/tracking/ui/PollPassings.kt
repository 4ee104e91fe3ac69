/*
 * Polls for the latest live passings in an endless loop. It waits 60 seconds before the first
 * fetch and between fetches, until the coroutine running it is cancelled.
 */
package app.tracking.ui

import kotlinx.coroutines.delay
import nu.veldezo.event_core.feature.tracking.TrackingViewModel
import logging.Logger

class PollPassings(private val viewModel: TrackingViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        Logger.debug("POLLING: TRIGGERED")
        // 60 second poll loop for new passings
        delay(60_000)
        while (true) {
            Logger.debug("POLLING: FETCHING")
            RetrievePassings(viewModel)()
            Logger.debug("POLLING: TRIGGERED")
            delay(60_000)
        }
    }
}
