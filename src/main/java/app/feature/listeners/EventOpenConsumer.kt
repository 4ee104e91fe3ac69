/*
 * Turns an event callback into a favourite toggle on the search fragment's main view model, using
 * the fragment's context.
 */
package app.feature.listeners

import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.events_search.SearchEventsFragment

class EventOpenConsumer(val fragment: SearchEventsFragment) : (Event) -> Unit {

    override fun invoke(event: Event) {
        fragment.mainViewModel.toggleFavourite(fragment.requireContext(), event)
    }

}
