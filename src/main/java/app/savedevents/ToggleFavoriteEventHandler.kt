/*
 * Callback that toggles an event's favourite state through the fragment's MainViewModel, passing
 * requireContext(), which throws if the fragment is not attached.
 */
package app.savedevents

import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.saved_events.SavedEventsFragment

class ToggleFavoriteEventHandler(
    private val fragment: SavedEventsFragment
) : (Event) -> Unit {

    override fun invoke(event: Event) {
        val mainViewModel: MainViewModel = fragment.mainViewModel
        mainViewModel.toggleFavourite(fragment.requireContext(), event)
    }
}
