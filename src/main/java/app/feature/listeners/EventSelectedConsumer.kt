/*
 * Handles picking an event from search results by hiding the keyboard and then opening that
 * event's detail bottom sheet by id.
 */
package app.feature.listeners

import extensions.navigate
import app.ActionGlobalEventDetailBottomSheetFragment
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.events_search.SearchEventsFragment
import app.time2.hideKeyboard

class EventSelectedConsumer(val fragment: SearchEventsFragment) : (Event) -> Unit {

    override fun invoke(event: Event) {
        // The search bar's window token is used because it is the view that holds keyboard focus
        // on this screen.
        fragment.hideKeyboard(fragment.binding.searchBar.windowToken)
        fragment.entryPoint.navigate(
            ActionGlobalEventDetailBottomSheetFragment(event.id)
        )
    }

}
