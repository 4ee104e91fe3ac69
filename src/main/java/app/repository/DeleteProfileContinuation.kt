package app.repository

import app.extensions.apiCall

/**
 * Failures come back inside the Result rather than being thrown.
 */
suspend fun ProfileRepository.delete(): Result<Unit> {
    return apiCall {
        profileService.deleteProfile()

    }
}
