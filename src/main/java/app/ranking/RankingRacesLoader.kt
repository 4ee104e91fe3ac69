/*
 * Chooses the race whose ranking is shown, using the repository's races or, when unwrap returns
 * null, the races stored in the DAO.
 */
package app.ranking

import app.extensions.unwrap
import app.prefs.AppPreferences
import app.repository.RaceRepository
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.ranking.RankingViewModel

internal suspend fun RankingViewModel.`loadRankingRaces`() {
   `loadRaceList`()

   val races = unwrap(
      raceRepository.`retrieveRaces`()
   ) ?: raceRepository.`raceDao`.`getAll`()

   val lastViewedRaceId = AppPreferences.defaultPreferences.`getLong`(
      "last_viewed_ranking_race",
      -1L
   ).takeIf { it != -1L }

   // A saved id (-1 means none) is used only if it is still among the races; otherwise the first
   // race is used, or null when there are none.
   val selectedRaceId = lastViewedRaceId
      ?.takeIf {
         races.any { race -> race.`raceId` == lastViewedRaceId }
      }
      ?: races.`firstOrNull`()?.`raceId`

   `setRaceId`(selectedRaceId)

   if (races.`isEmpty`()) {
      `clearRankings`()
   }
}
