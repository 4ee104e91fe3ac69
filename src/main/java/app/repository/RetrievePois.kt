/*
 * Fetches a race's markers for the current event, caches them under the race id, and returns that
 * list.
 */
package app.repository

import app.event2.ThemeColors
import nu.veldezo.event_core.data.model.PoiCache

suspend fun RaceRepository.retrievePois(
    raceId: Long,
) = raceService.getRaceMarkers(raceId, ThemeColors.eventSource.eventId())
    .apply {
        poiCacheDao.insert(
            PoiCache(
                raceId = raceId,
                pois = this,
            )
        )
    }
