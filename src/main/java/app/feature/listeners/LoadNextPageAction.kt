/*
 * Fetches the next results page for the search screen: when pagination has a next link, a
 * coroutine in the view model's scope requests that URL and applies the page.
 */
package app.feature.listeners

import androidx.lifecycle.viewModelScope
import app.extensions.unwrap
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.events_search.SearchEventsFragment
import nu.veldezo.shared.data.model.PagedCollection

class LoadNextPageAction(val fragment: SearchEventsFragment) : () -> Unit {

    override fun invoke() {
        val viewModel = fragment.viewModel
        // A null pagination, links or next makes this a no-op, so on the last page no request is
        // sent.
        viewModel.pagination?.links?.next?.let { url ->
            viewModel.viewModelScope.launch {
                viewModel.eventRepository.retrieveWithUrl(url)
                    .unwrap<PagedCollection<Event>>()
                    ?.run {
                        viewModel.applyPage(this)
                    }
            }
        }
    }

}
