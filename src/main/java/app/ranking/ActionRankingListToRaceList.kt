/*
 * Describes the navigation step from the ranking list to the race list, carrying the selected race
 * id as its only argument.
 */
package app.ranking

import android.os.Bundle
import androidx.navigation.NavDirections
import nu.veldezo.lechampion.R

data class ActionRankingListToRaceList(
    val selectedRaceId: Long,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_ranking_list_to_race_list
    /**
     * Stores the id under the key "selectedRaceId".
     */
    override fun getArguments(): Bundle = Bundle().apply { putLong("selectedRaceId", selectedRaceId) }
}
