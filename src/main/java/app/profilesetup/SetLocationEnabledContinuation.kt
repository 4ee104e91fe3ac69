/*
 * Saves the GPS setting through the repository and copies it into gpsEnabled only when unwrap
 * returns a non-null result.
 */
package app.profilesetup

import app.extensions.unwrap

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsViewModel

internal suspend fun ProfileSetupGpsViewModel.setLocationEnabled(enabled: Boolean) {
    profileRepository.updateGpsEnabled(enabled).unwrap()?.let {
        gpsEnabled.value = enabled
    }
}
