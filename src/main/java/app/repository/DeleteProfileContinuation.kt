/*
 * Deletes the profile inside apiCall, which turns the outcome into a Resource with no payload.
 */
package app.repository

import network.Resource
import app.extensions.apiCall

suspend fun ProfileRepository.delete(): Resource<Unit> {
    return apiCall {
        profileService.deleteProfile()

    }
}
