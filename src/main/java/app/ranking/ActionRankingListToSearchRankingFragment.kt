/*
 * Describes the navigation step from the ranking list to the search screen, carrying both a race
 * id and a ranking id.
 */
package app.ranking

import android.os.Bundle
import androidx.navigation.NavDirections
import nu.veldezo.lechampion.R

data class ActionRankingListToSearchRankingFragment(
    val raceId: Long,
    val rankingId: Long,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_ranking_list_to_searchRankingFragment
    /**
     * These key names must match the ones SearchRankingFragmentArgs.fromBundle reads.
     */
    override fun getArguments(): Bundle = Bundle().apply {
        putLong("raceId", raceId)
        putLong("rankingId", rankingId)
    }
}
