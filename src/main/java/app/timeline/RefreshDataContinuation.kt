/*
 * Runs a full timeline refresh, awaiting each model loader in turn between beginRefresh and
 * endRefresh.
 */
package app.timeline

import nu.veldezo.event_core.feature.timeline.TimelineViewModel

suspend fun refreshData(model: TimelineViewModel) {
    model.beginRefresh()
    model.refreshProfile()
    model.refreshEvent()
    model.loadParticipants()
    model.refreshShortcuts()
    model.refreshFollowing()
    model.endRefresh()
}
