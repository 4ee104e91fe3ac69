/*
 * Fetches a race by id while the view model's sharing flag is raised.
 */
package app.shareresult

import app.extensions.unwrap
import nu.veldezo.event_core.feature.share_result.ShareResultViewModel

internal suspend fun ShareResultViewModel.retrieveRace(
    raceId: Long,
) {
    sharingFlag.value = true

    raceRepository.retrieveRace(raceId).unwrap()

    sharingFlag.value = false
}
