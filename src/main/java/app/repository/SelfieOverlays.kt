/*
 * Loads the selfie overlays for the current event id from the selfie service.
 */
package app.repository

import app.event2.ThemeColors

class SelfieOverlays(private val repository: SelfieRepository) {
    suspend operator fun invoke() =
        repository.selfieService.getSelfieOverlays(ThemeColors.currentEventId())
}
