/*
 * Click callback that toggles the clicked event's favourite state through the fragment's main view
 * model, passing the fragment's context.
 */
package nu.veldezo.event_core.feature.events_overview

import nu.veldezo.event_core.data.model.Event

internal class EventClickHandler(
    private val fragment: EventsOverviewFragment
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        val mainViewModel = fragment.mainViewModel

        mainViewModel.toggleFavourite(fragment.requireContext(), event)
    }
}
