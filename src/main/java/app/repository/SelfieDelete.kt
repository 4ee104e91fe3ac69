/*
 * Deletes one selfie by id, scoped to the event id read from ThemeColors at call time.
 */
package app.repository

import app.event2.ThemeColors

class SelfieDelete(
    private val repository: SelfieRepository,
    private val selfieId: Long,
) {
    suspend operator fun invoke() {
        val eventId = ThemeColors.currentEventId()
        repository.selfieService.deleteSelfie(selfieId, eventId)
    }
}
