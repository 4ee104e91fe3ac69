/*
 * Turns an already-inflated search-events view into its generated binding, as a function the
 * view-binding delegate can call.
 */
package nu.veldezo.event_core.feature.events_search

import android.view.View
import nu.veldezo.event_core.databinding.FragmentSearchEventsBinding

object SearchEventsBinder : (View) -> FragmentSearchEventsBinding {
    override fun invoke(view: View): FragmentSearchEventsBinding = FragmentSearchEventsBinding.bind(view)
}
