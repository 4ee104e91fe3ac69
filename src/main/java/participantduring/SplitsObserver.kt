package participantduring

import androidx.lifecycle.Observer
import app.splits.ui.SplitsAdapter
import nu.veldezo.event_core.data.model.SportSplits

/**
 * Shows the participant's splits (one list per sport) in the splits list of the detail screens.
 */
class SplitsObserver(private val adapter: SplitsAdapter) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        // A null value submits an empty list, which clears the shown splits.
        adapter.submitSplits(value as List<SportSplits>? ?: emptyList(), null)
    }
}
