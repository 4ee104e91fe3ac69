package app.timeline

import app.extensions.unwrap
import nu.veldezo.event_core.feature.timeline.TimelineViewModel

/**
 * Loads the next page of the timeline
 */
@Suppress("FunctionName")
suspend fun retrieveNextPageJob(viewModel: TimelineViewModel, pageId: String) {
    // A null unwrapped result leaves both pagination and the timeline unchanged.
    viewModel.timelineRepository.getTimeline(pageId).unwrap()?.let { timeline ->
        viewModel.pagination = timeline.pagination

        // Add the items of the new page to the current timeline
        val newTimeline = timeline.updates
        // When no timeline has loaded yet, the fetched page is dropped, although pagination has
        // already advanced.
        viewModel.timeline.value?.let { currentTimeline ->
            // Merge the timelines
            val updates = currentTimeline.updates.toMutableList().apply { addAll(newTimeline) }
            val timeline = currentTimeline.withUpdates(updates)

            viewModel.mutableTimeline.value = timeline
        }
    }
}
