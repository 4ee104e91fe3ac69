/*
 * Launches the passings poll loop in the view model's scope and stores the job in sessionState.
 */
package app.tracking.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.tracking.TrackingViewModel

class PollingStarter(private val viewModel: TrackingViewModel) : () -> Unit {
    override fun invoke() {
        // A non-null sessionState skips the launch, so a repeated call starts no second loop while
        // the job is stored.
        if (viewModel.sessionState == null) {
            // Auto update passings every 60 seconds
            viewModel.sessionState = viewModel.viewModelScope.launch {
                PollPassings(viewModel)()
            }
        }
    }
}
