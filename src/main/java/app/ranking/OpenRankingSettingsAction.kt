/*
 * Opens the settings screen from the ranking list by passing the settings action id and the
 * fragment's navController to navigateSafe.
 */
package app.ranking

import app.navigation.navigateSafe
import nu.veldezo.event_core.feature.ranking.RankingListFragment
import nu.veldezo.lechampion.R

class OpenRankingSettingsAction(
    private val fragment: RankingListFragment,
) : Function0<Unit> {
    override fun invoke() {
        with(fragment) { navigateSafe(R.id.action_ranking_list_to_settingsFragment, navController) }
    }
}
