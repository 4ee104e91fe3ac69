/*
 * Navigation directions for the global events filter map action, carrying an optional filter
 * preset and an event id that is -1 when the caller gives none.
 */
package app

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import nu.veldezo.event_core.data.model.EventFilterPreset
import nu.veldezo.lechampion.R
import java.io.Serializable

data class ActionGlobalEventsFilterMapFragment(
    val filterPreset: EventFilterPreset? = null,
    val eventId: Long = -1
) : NavDirections {
    @JvmField
    val actionId = R.id.action_global_eventsFilterMapFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The preset is stored as Parcelable or Serializable, depending on which interface
        // EventFilterPreset implements, and a null preset is stored as null. If the type
        // implements neither, no "filterPreset" key is written.
        if (Parcelable::class.java.isAssignableFrom(EventFilterPreset::class.java)) {
            result.putParcelable("filterPreset", this.filterPreset as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(EventFilterPreset::class.java)) {
            result.putSerializable("filterPreset", this.filterPreset as Serializable?)
        }
        result.putLong("eventId", this.eventId)
        return result
    }

    override fun getActionId(): Int = actionId
}
