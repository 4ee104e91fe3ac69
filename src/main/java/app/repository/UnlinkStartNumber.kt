/*
 * Unlinks the profile from the current event through the service, saves the returned profile with
 * updateParticipant set, and returns it.
 */
package app.repository

import app.event2.ThemeColors
import nu.veldezo.event_core.data.model.Profile

class UnlinkStartNumber(private val repository: ProfileRepository) {

    suspend fun unlink(): Profile {
        val profile = repository.profileService.unlinkProfile(
            eventId = ThemeColors.currentEventId()
        )

        // Save

        repository.save(profile, updateParticipant = true)

        return profile
    }
}
