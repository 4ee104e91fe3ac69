package app

import android.os.Bundle
import c1.w_2
import nu.veldezo.lechampion.R

data class ActionGlobalFollowPinCodeFragment(
    val participantId: Long
) : w_2 {
    override fun b(): Int = R.id.action_global_followPinCodeFragment

    override fun a(): Bundle {
        val result = Bundle()
        // The "participantId" key must match the pin code screen's argument.
        result.putLong("participantId", this.participantId)
        return result
    }
}
