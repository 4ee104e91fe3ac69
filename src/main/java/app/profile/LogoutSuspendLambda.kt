/*
 * Logs out through the current activity while the loading flag is raised.
 */
package app.profile

import holders.ActivityHolder
import nu.veldezo.event_core.feature.profile.ProfileViewModel

suspend fun ProfileViewModel.logout() {
    loadingStateView.value = true
    ActivityHolder.currentActivity?.logout(false)
    loadingStateView.value = false
}
