/*
 * Navigation directions that pair a fixed action id with a new Bundle holding raceId under the
 * "raceId" key on each getArguments call.
 */
package app.tracking.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import nu.veldezo.lechampion.R

data class ActionTrackingMapToRaceDetail(
    val raceId: Long,
) : NavDirections {
  override fun getActionId(): Int = R.id.action_tracking_map_to_race_detail

  override fun getArguments(): Bundle {
    val result = Bundle()
    result.putLong("raceId", this.raceId)
    return result
  }
}
