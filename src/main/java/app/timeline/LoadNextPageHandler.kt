package app.timeline

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** Handler that loads the next page of the timeline when there is one. */
class LoadNextPageHandler(private val fragment: TimelineFragment) : () -> Unit {

    override fun invoke() {
        val model = fragment.timelineViewModel
        // Does nothing when there is no next page link, so repeated calls at the end of the list
        // are harmless.
        model.pagination?.links?.next?.let { next ->
            model.viewModelScope.launch {
                // Runs in the view model scope so the request is cancelled with the view model,
                // not the fragment.
                retrieveNextPageJob(model, next)
            }
        }
    }
}
