package app.repository

import app.extensions.apiCall

/**
 * Retrieve the events of the profile from the api
 */
suspend fun ProfileRepository.retrieveEvents() = apiCall {
    // The events are returned without being stored locally.
    profileService.getProfileEvents()
}
