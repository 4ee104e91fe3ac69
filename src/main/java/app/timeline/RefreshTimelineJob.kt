package app.timeline

import nu.veldezo.event_core.feature.timeline.TimelineViewModel

/**
 * Refreshes the timeline, its unread count and the surrounding refresh state
 */
@Suppress("FunctionName")
suspend fun refreshTimelineJob(viewModel: TimelineViewModel) {
    // The calls run in sequence, so the refresh indicator stays on until both retrievals have
    // returned.
    viewModel.startRefreshing()
    viewModel.retrieveTimeline()
    viewModel.retrieveUnreadCount()
    viewModel.stopRefreshing()
}
