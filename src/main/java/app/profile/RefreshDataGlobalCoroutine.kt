/*
 * Reloads the profile and then the event list, in that order.
 */
package app.profile

import nu.veldezo.event_core.feature.profile.ProfileViewModel

fun ProfileViewModel.refreshDataGlobal() {
    refreshProfile()
    retrieveEvents()
}
