/*
 * Navigation directions to the filter map destination, carrying an optional filter preset and an
 * event id that defaults to -1.
 */
package app.savedevents

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nu.veldezo.event_core.data.model.EventFilterPreset
import nu.veldezo.lechampion.R

data class ActionSavedEventsToFilterMap(
    val filterPreset: EventFilterPreset? = null,
    val eventId: Long = -1,
) : NavDirections {

    override fun getActionId() = R.id.action_saved_events_to_eventsFilterMapFragment

    override fun getArguments(): Bundle
        {
            val result = Bundle()
            // Picks the Bundle put call by whether EventFilterPreset implements Parcelable or
            // Serializable; if it implements neither, the preset is left out and only eventId is
            // written.
            if (Parcelable::class.java.isAssignableFrom(EventFilterPreset::class.java)) {
                result.putParcelable("filterPreset", this.filterPreset)
            } else if (Serializable::class.java.isAssignableFrom(EventFilterPreset::class.java)) {
                result.putSerializable("filterPreset", this.filterPreset as Serializable?)
            }
            result.putLong("eventId", this.eventId)
            return result
        }

    override fun toString(): String =
        "ActionSavedEventsToEventsFilterMapFragment(filterPreset=" + filterPreset + ", eventId=" + eventId + ")"
}
