/*
 * Callback that loads the next favorites page from the stored pagination's next link in the view
 * model's scope, replacing the pagination when the call yields a collection.
 */
package app.savedevents

import androidx.lifecycle.viewModelScope
import app.extensions.unwrap
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.saved_events.SavedEventsFragment
import nu.veldezo.shared.data.model.PagedCollection

class RetrieveNextPageAction(
    private val fragment: SavedEventsFragment
) : () -> Unit {

    override fun invoke() {

        val model = fragment.viewModel
        // Without a stored pagination or a next link the call returns at once, so the last page
        // ends paging.
        val nextUrl = model.pagination?.links?.next ?: return

        model.viewModelScope.launch {

            val collection =
                model.eventRepository.apiCallFavoritesWithUrlRetriever(next = nextUrl)
                    .unwrap<PagedCollection<Event>>()

            collection?.let {
                model.pagination = it.pagination
            }
        }
    }
}
