/*
 * Describes the navigation from the event detail sheet to the filter map screen. It carries an
 * event id and an optional filter preset as Bundle arguments under this action's resource id.
 */
package app.eventdetail

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.NavDirections
import nu.veldezo.event_core.data.model.EventFilterPreset
import nu.veldezo.lechampion.R

data class ActionEventDetailToEventsFilterMap(

    val eventId: Long = -1L,
) : NavDirections {
    // Neither constructor sets a preset, so it is always passed on as null.
    val filterPreset: EventFilterPreset? = null

    override fun getArguments(): Bundle {
        return Bundle().also {
            // The preset type is checked at runtime. It is stored as a Parcelable if it implements
            // that interface, otherwise as a Serializable. If it implements neither, no
            // filterPreset key is written at all.
            if (Parcelable::class.java.isAssignableFrom(EventFilterPreset::class.java)) {
                it.putParcelable("filterPreset", this.filterPreset)
            } else if (Serializable::class.java.isAssignableFrom(EventFilterPreset::class.java)) {
                it.putSerializable("filterPreset", this.filterPreset as Serializable?)
            }
            // When no event id is given, the default of -1 is written.
            it.putLong("eventId", this.eventId)
        }
    }

    override fun getActionId(): Int {
        return R.id.action_eventDetailBottomSheetFragment_to_eventsFilterMapFragment
    }

    override fun toString(): String {
        return "ActionEventDetailBottomSheetFragmentToEventsFilterMapFragment(filterPreset=$filterPreset, eventId=$eventId)"
    }

}
