/*
 * Updates the profile through the event-scoped or the general endpoint, then clears local identity
 * data and stores the returned profile.
 */
package app.repository

import app.auth2.AuthTokenStore
import app.profile.ProfileState
import app.event2.ThemeColors
import nu.veldezo.event_core.data.model.Profile

suspend fun ProfileRepository.create(body: Map<String, Any?>): ProfileState.Loaded {
    val profile = if (ThemeColors.isEventProfile()) {
        profileService.updateEventProfile(body, ThemeColors.eventId())
    } else {
        profileService.updateProfile(body)
    }

    // This cleanup runs only after the update returns, so an exception from the service leaves
    // local data untouched.
    AuthTokenStore.shouldBackupPreferences.edit().remove("unique_identifier").apply()
    settingsDao.deleteAll()
    save(profile, true)
    return ProfileState.Loaded(profile)
}
