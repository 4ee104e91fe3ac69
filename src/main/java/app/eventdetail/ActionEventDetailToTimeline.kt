/*
 * Describes the navigation from the event detail sheet to the timeline, passing the event id as
 * its only argument.
 */
package app.eventdetail

import android.os.Bundle
import androidx.navigation.NavDirections
import nu.veldezo.lechampion.R

data class ActionEventDetailToTimeline(

    val eventId: Long = -1L
) : NavDirections {
    override fun getArguments(): Bundle {
        return Bundle().also {
            // The key here is event_id, unlike eventId in the filter-map action, so the receiving
            // screen must read this spelling.
            it.putLong("event_id", this.eventId)
        }
    }

    override fun getActionId(): Int {
        return R.id.action_eventDetailBottomSheetFragment_to_timeline
    }

    override fun toString(): String {
        return "ActionEventDetailBottomSheetFragmentToTimeline(eventId=$eventId)"
    }

}
