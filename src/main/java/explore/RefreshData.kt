/*
 * Calls the view model's load and retrieve steps in a fixed order, from shortcut loading to
 * shortcut refresh.
 */
package explore

import nu.veldezo.event_core.feature.explore.ExploreViewModel

internal suspend fun ExploreViewModel.refreshData() {
    loadShortcuts()
    retrieveUnreadCount()
    retrieveExplore()
    retrieveRaces()
    retrieveWidgets()
    retrieveLatestFeatured()
    retrieveContactInfo()
    refreshShortcuts()
}
