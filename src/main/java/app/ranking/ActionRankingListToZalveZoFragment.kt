package app.ranking

import android.os.Bundle
import androidx.navigation.NavDirections
import nu.veldezo.lechampion.R

data class ActionRankingListToZalveZoFragment(
    val rankingId: Long,
) : NavDirections {
    override val actionId: Int get() = R.id.action_ranking_list_to_zalveZoFragment
    /**
     * The key must match the filter screen's expected rankingId argument.
     */
    override val arguments: Bundle get() = Bundle().apply { putLong("rankingId", rankingId) }
}
