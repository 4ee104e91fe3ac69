package app.profile

import app.session.SessionHolder
import nu.veldezo.event_core.feature.profile.ProfileViewModel

suspend fun ProfileViewModel.logout() {
    // Loading is set back to false only if logout returns without throwing.
    loading.value = true
    SessionHolder.user?.logout(false)
    loading.value = false
}
