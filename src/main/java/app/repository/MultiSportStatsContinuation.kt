/*
 * Fetches multi-sport stats for a bib in the current event, stores them keyed by that bib, then
 * returns them.
 */
package app.repository

import app.event2.ThemeColors
import app.event.ParticipantMultiSportStats

suspend fun ParticipantRepository.retrieveMultiSportStats(bib: Long) = run {
    val stats = participantService.getParticipantStats(bib, ThemeColors.currentEventId)
    participantMultiSportStatsDao.insert(ParticipantMultiSportStats(bib, stats))
    stats
}
