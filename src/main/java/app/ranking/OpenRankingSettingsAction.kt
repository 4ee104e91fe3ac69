package app.ranking

import com.journeyapps.barcodescanner.f_2
import nu.veldezo.event_core.feature.ranking.RankingListFragment
import nu.veldezo.lechampion.R

class OpenRankingSettingsAction(
    private val fragment: RankingListFragment,
) : Function0<Unit> {
    override fun invoke() {
        // Navigates to the settings screen through the fragment's nav controller.
        with(fragment) { f_2.a(R.id.action_ranking_list_to_settingsFragment, navController) }
    }
}
