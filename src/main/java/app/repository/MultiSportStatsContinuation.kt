package app.repository

import app.event.ParticipantMultiSportStats

suspend fun ParticipantRepository.retrieveMultiSportStats(bib: Long) = run {
    // Stats are per bib within the current event.
    val stats = participantService.getParticipantStats(bib, fleet.currentEventId)
    // Cached by bib, then the fresh stats are returned.
    participantMultiSportStatsDao.insert(ParticipantMultiSportStats(bib, stats))
    stats
}
