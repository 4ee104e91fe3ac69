/*
 * Fetches, patches and caches the user's profile, choosing the general or event-scoped endpoints
 * according to ThemeColors.isEventMode(). The first call in retrieve and every updateProfile call
 * pass the returned profile to save, which writes it to the local DAOs. observeProfile and
 * loadCachedProfile read that stored copy back. When retrieve gets a 403, it deletes the cached
 * profile and patches the server profile with the stored unique identifier. The update helpers
 * only build request maps for updateProfile.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.auth2.AuthTokenStore
import app.data.dao.ParticipantDao
import app.data.dao.ProfileQueries
import app.data.dao.SettingsDao
import app.extensions.apiCall
import app.profile.ProfileState
import app.event2.ThemeColors
import eventapi.ProfileService
import network.Resource
import nu.veldezo.event_core.data.model.EventSettings
import nu.veldezo.event_core.data.model.Profile

class ProfileRepository(
    val profileService: ProfileService,
    val profileDao: ProfileQueries,
    val participantDao: ParticipantDao,
    val settingsDao: SettingsDao,
) {
    /**
     * Retrieve the profile from the api and store it in the database
     */
    suspend fun retrieve(): Resource<ProfileState> {
        // In event mode the request is scoped to ThemeColors.eventId; otherwise the general
        // profile endpoint is used.
        val response = apiCall {
            val profile = if (!ThemeColors.isEventMode()) {
                profileService.getProfile()
            } else {
                profileService.getEventProfile(ThemeColors.eventId)
            }

            // These lines follow the service call inside the block, so they run only after a
            // profile has been returned; a call that throws leaves the identifier in place for the
            // fallback below.
            AuthTokenStore.clearUniqueIdentifier()
            settingsDao.deleteAll()
            save(profile, updateParticipant = true)

            ProfileState.Placeholder(profile)
        }

        // Success, any other error status and a null error all return here; only exactly 403
        // reaches the fallback.
        if (response.error?.status != 403) {
            return response
        }

        // Forbidden: delete the local profile and create a new one
        profileDao.deleteProfile()

        // This fallback result is wrapped and returned but never passed to save, unlike the first
        // path.
        val params = mutableMapOf(
            "unique_identifier" to AuthTokenStore.getUniqueIdentifier()
        )
        return apiCall {
            ProfileState.Placeholder(profileService.updateProfile(
                body = params
            ))
        }
    }

    /**
     * The profile is always inserted; the participant is inserted only when the flag is set and
     * the participant is non-null.
     */
    suspend fun save(profile: Profile, updateParticipant: Boolean) {
        profileDao.insert(profile)
        if (updateParticipant) {
            profile.participant?.let { participantDao.insert(it) }
        }
    }

    /**
     * The setting is nested under event_settings, and only the listed keys go into the request.
     */
    suspend fun updateGpsEnabled(gpsEnabled: Boolean) =
        updateProfile(
            params = mapOf(
                "event_settings" to mapOf<String, Any>(
                    "gps_enabled" to gpsEnabled
                )
            )
        )

    suspend fun updatePrivacy(isPrivate: Boolean, pincode: String?) =
        updateProfile(
            buildMap {
                // With a null pincode the body holds just is_private, e.g. {is_private=true}.
                put("is_private", isPrivate)
                if (pincode != null) {
                    put("pincode", pincode)
                }
            }
        )

    suspend fun updateNewsletter(newsletter: Boolean) =
        updateProfile(
            mapOf(
                "event_settings" to mapOf<String, Any>(
                    "newsletter" to newsletter
                )
            )
        )

    suspend fun updateEventSettings(eventSettings: EventSettings) = updateProfile(
        mapOf(
            "event_settings" to mapOf<String, Any>(
                "general_updates" to eventSettings.generalUpdates,
                "live_tracking_updates" to eventSettings.liveTrackingUpdates
            )
        )
    )

    fun observeProfile(): LiveData<Profile> = profileDao.observe()

    suspend fun loadCachedProfile() = profileDao.getProfile()

    /**
     * Uses the same mode switch as retrieve, saves the result with its participant and returns the
     * bare Profile, not a ProfileState.
     */
    suspend fun updateProfile(params: Map<String, Any>) = apiCall {
        val profile = if (!ThemeColors.isEventMode()) {
            profileService.patchProfile(params)
        } else {
            profileService.patchEventProfile(params, ThemeColors.eventId)
        }

        save(profile, updateParticipant = true)

        profile
    }

    suspend fun clearCache() = profileDao.deleteProfile()
}
