/*
 * Uploads avatar image bytes and saves the returned profile; when ThemeColors reports an event,
 * the upload is also tied to the current event's id.
 */
package app.repository

import app.event2.ThemeColors
import nu.veldezo.event_core.data.model.Profile
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class AvatarUpdate(private val imageBytes: ByteArray, private val profileRepository: ProfileRepository) {

    suspend fun update(): Profile {
        // The body is sent with the wildcard image media type, so no specific image format is
        // declared.
        val requestBody = imageBytes.toRequestBody("image/*".toMediaType())

        val profile = if (!ThemeColors.hasEvent()) {
            // Upload avatar to profile
            profileRepository.profileService.uploadAvatar(requestBody)
        } else {
            // Upload avatar to profile, link to event
            profileRepository
                .profileService.uploadEventAvatar(
                    avatar = requestBody,
                    eventId = ThemeColors.currentEventId()
                )
        }

        // Save

        profileRepository.save(profile, updateParticipant = true)

        return profile
    }
}
