package nu.veldezo.event_core.feature.events_filter_map

import androidx.lifecycle.SavedStateHandle
import nu.veldezo.event_core.data.model.EventFilterPreset

/**
 * The events map's navigation arguments: an optional filter preset, and the id of an event to
 * show on the map (-1: none), as the actions to it put them.
 */
data class EventsFilterMapFragmentArgs(
    val filterPreset: EventFilterPreset? = null,
    val eventId: Long = -1L,
) {
    companion object {
        /**
         * The keys are the argument names, and a missing key gives the default: no preset, and -1
         * for the event.
         */
        @JvmStatic
        fun fromSavedStateHandle(handle: SavedStateHandle) = EventsFilterMapFragmentArgs(
            handle.get<EventFilterPreset>("filterPreset"),
            handle.get<Long>("eventId") ?: -1L,
        )
    }
}
