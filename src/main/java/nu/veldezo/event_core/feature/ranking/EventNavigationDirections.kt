package nu.veldezo.event_core.feature.ranking

import androidx.navigation.NavDirections
import nu.veldezo.event_core.data.model.Participant

/** The event graph's global actions the ranking search uses. */
class EventNavigationDirections private constructor() {
    /**
     * This class holds only companion functions. The private constructor means it never has
     * instances.
     */
    companion object {
        /**
         * Following from a ranking row: a private participant asks for the pin code, any other
         * opens the detail sheet with its follow button.
         */
        @Suppress("UNUSED_PARAMETER")
        fun actionFollowParticipant(participant: Participant, raceId: Long): NavDirections = participant.tracker
    }
}
