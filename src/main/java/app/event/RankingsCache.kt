/*
 * Caches one ranking's paged results under an event id and a ranking id. The two-argument
 * constructor reads the event id from ThemeColors.eventId() at construction time.
 */
package app.event

import app.event2.ThemeColors
import nu.veldezo.event_core.data.model.RankingPagedCollection

data class RankingsCache(val eventId: Long, val rankingId: Long, val rankings: RankingPagedCollection) {
    constructor(rankingId: Long, rankings: RankingPagedCollection) : this(ThemeColors.eventId(), rankingId, rankings)
}
