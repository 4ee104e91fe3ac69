package app

import android.os.Bundle
import c1.w_2
import nu.veldezo.lechampion.R

data class ActionGlobalParticipantDetailBottomSheetFragment(
    val participantId: Long
) : w_2 {
    override fun b(): Int = R.id.action_global_participantDetailBottomSheetFragment

    override fun a(): Bundle {
        val result = Bundle()
        // The "participantId" key must match the argument name the participant detail sheet reads.
        result.putLong("participantId", this.participantId)
        return result
    }
}
