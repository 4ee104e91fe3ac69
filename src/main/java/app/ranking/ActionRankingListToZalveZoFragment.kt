/*
 * Describes the navigation step from the ranking list to the zalveZo screen, passing only the
 * ranking id under "rankingId".
 */
package app.ranking

import android.os.Bundle
import androidx.navigation.NavDirections
import nu.veldezo.lechampion.R

data class ActionRankingListToZalveZoFragment(
    val rankingId: Long,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_ranking_list_to_zalveZoFragment
    override fun getArguments(): Bundle = Bundle().apply { putLong("rankingId", rankingId) }
}
