/*
 * Fetches the profile's activity for the current ThemeColors event through apiCall.
 */
package app.repository

import app.extensions.apiCall
import app.event2.ThemeColors

suspend fun ProfileRepository.retrieveActivity() = apiCall {
    profileService.getProfileActivity(ThemeColors.eventId)
}
