/*
 * Loads the repository's overlays in a view-model coroutine and publishes them only when data came
 * back, keeping the old list otherwise.
 */
package selfie

import network.dataOrNull
import nu.veldezo.event_core.feature.selfie.SelfieViewModel
import nu.veldezo.event_core.feature.selfie.overlays

private fun SelfieViewModel.retrieveOverlays() {
    launch {
        val overlays = selfieRepository.overlays().dataOrNull()
        if (overlays != null) {
            overlaysSource.value = overlays
        }
    }
}
