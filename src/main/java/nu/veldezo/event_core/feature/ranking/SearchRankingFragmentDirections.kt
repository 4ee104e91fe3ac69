package nu.veldezo.event_core.feature.ranking

import androidx.navigation.NavDirections
import app.ActionGlobalParticipantDetailBottomSheetFragment

/** The ranking search's navigation actions. */
class SearchRankingFragmentDirections private constructor() {
    /**
     * The detail sheet receives only the participant id. Nothing else about the participant is
     * passed along.
     */
    companion object {
        /** The participant detail sheet (a global action). */
        fun actionParticipantDetails(participantId: Long): NavDirections =
            ActionGlobalParticipantDetailBottomSheetFragment(participantId)
    }
}
