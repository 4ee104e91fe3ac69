package app

import android.os.Bundle
import c1.w_2
import nu.veldezo.lechampion.R

data class ActionGlobalEventDetailBottomSheetFragment(
    val id: Long
) : w_2 {
    override fun b(): Int = R.id.action_global_eventDetailBottomSheetFragment

    override fun a(): Bundle {
        val result = Bundle()
        // The "id" key must match the event detail destination's argument name.
        result.putLong("id", this.id)
        return result
    }
}
