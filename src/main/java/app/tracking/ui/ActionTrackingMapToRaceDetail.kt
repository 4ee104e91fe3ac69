package app.tracking.ui

import android.os.Bundle
import c1.w_2
import nu.veldezo.lechampion.R

data class ActionTrackingMapToRaceDetail(
    val raceId: Long,
) : w_2 {
  override fun b(): Int = R.id.action_tracking_map_to_race_detail

  override fun a(): Bundle {
    val result = Bundle()
    // The key must match the one the destination reads.
    result.putLong("raceId", this.raceId)
    return result
  }
}
