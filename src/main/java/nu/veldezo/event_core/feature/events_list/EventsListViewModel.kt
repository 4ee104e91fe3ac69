package nu.veldezo.event_core.feature.events_list

import androidx.lifecycle.MutableLiveData
import app.click.TrackingEvents
import app.extensions.apiCall
import app.extensions.unwrap
import app.repository.EventRepository
import base.BaseViewModel
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.Pagination

/**
 * The list of all events, the first screen of an app without the events overview: the first page,
 * then each next page through the pagination's next link.
 */
class EventsListViewModel(
    private val eventRepository: EventRepository,
    val eventTracker: TrackingEvents,
) : BaseViewModel() {
    /**
     * Null until the first page arrives; the fragment uses null to decide whether to load the
     * first page.
     */
    val events = MutableLiveData<List<Event>>()

    /** True while the first page loads (the pull-to-refresh spinner). */
    val refreshing = MutableLiveData(false)

    /** The pagination of the last page loaded; its next link tells whether more pages follow. */
    @JvmField
    var pagination: Pagination? = null

    /** Loads the first page again, in place of the pages shown. */
    suspend fun retrieveEvents() {
        refreshing.value = true
        // A null result keeps the pages and pagination shown before.
        unwrap(apiCall { eventRepository.getEvents() })?.let { page ->
            pagination = page.pagination
            events.value = page.items
        }
        // Cleared whether or not a page came back.
        refreshing.value = false
    }

    /** Appends the next page when the last one had a next link. */
    suspend fun retrieveNextPage() {
        val next = pagination?.links?.next ?: return
        unwrap(eventRepository.retrieveWithUrl(next))?.let { page ->
            pagination = page.pagination
            // A null result changes nothing; e.g. 20 shown plus 20 fetched become a new list of
            // 40.
            events.value = events.value.orEmpty() + page.items
        }
    }
}
