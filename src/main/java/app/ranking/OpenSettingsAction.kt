/*
 * Navigates from the search ranking screen to settings through the fragment's navigation action.
 */
package app.ranking

import nu.veldezo.event_core.feature.ranking.SearchRankingFragment
import nu.veldezo.lechampion.R

class OpenSettingsAction(private val fragment: SearchRankingFragment) : () -> Unit {

    override fun invoke() =  fragment.navigation.navigate(R.id.action_searchRankingFragment_to_settingsFragment)
}
