/*
 * Callback that, given an event, calls navigateSafe (imported as moveFocus) on the fragment's host
 * helper to open the event detail bottom sheet with the event's id.
 */
package app.savedevents

import app.ActionGlobalEventDetailBottomSheetFragment
import app.navigation.navigateSafe as moveFocus
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.saved_events.SavedEventsFragment

class OpenEventHandler(
    private val fragment: SavedEventsFragment,
    ) : (Event) -> Unit {

    override fun invoke(event: Event) {
        fragment.hostHelper.value.moveFocus(ActionGlobalEventDetailBottomSheetFragment(event.id))
    }
}
