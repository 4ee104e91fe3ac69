/*
 * Backs the events overview screen. It exposes the repository's overview LiveData and a loading
 * flag, and it starts fetches whose results reach observers through that LiveData rather than
 * through a return value. Creating it resets the stored and in-memory event selection before the
 * first fetch begins.
 */
package nu.veldezo.event_core.feature.events_overview

import app.analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.EventsOverview
import com.bugsnag.android.Bugsnag
import app.prefs.AppPreferences
import app.repository.EventRepository
import app.event2.ThemeColors
import app.extensions.putPreference
import app.extensions.unwrap

class EventsOverviewViewModel @Inject constructor(
    val eventRepository: EventRepository,
    val eventStore: Analytics,
) : BaseViewModel() {

    /**
     * Taken once at construction; retrieveOverview never replaces it, so observers keep this same
     * LiveData across refreshes.
     */
    val overview: LiveData<EventsOverview> = eventRepository.observeOverview()

    /**
     * Runs once per ViewModel, so returning to this screen clears the selected event only when a
     * new ViewModel is created.
     */
    init {
        // Forget the previously selected event
        val editor = AppPreferences.defaultPreferences.edit()
        // -1 marks that no event is selected.
        editor.putPreference("selected_event_id" to -1L)
        editor.apply()
        // Only publishes null when a selection exists, avoiding a redundant emission to observers.
        if (ThemeColors.selectedEvent.value != null) {
            ThemeColors.selectedEvent.value = null
        }
        Bugsnag.getClient().clearMetadata("Event")
        // The first fetch starts only after the selection has been cleared.
        retrieveOverview()
    }

    fun retrieveOverview() {
        // Loading stays visible until the fetch finishes; hideLoading is skipped if the call
        // throws.
        viewModelScope.launch {
            showLoading()
            // The returned value is not kept here; screens see new data through overview.
            unwrap(eventRepository.getEventsOverview())
            hideLoading()
        }
    }

    /** The screen's analytics, as the overview's click handler names them. */
    val analytics: Analytics get() = eventStore

    /** The overview's loader (the base view model's). */
    val loading: LiveData<Boolean> get() = showLoader

    private fun showLoading() = startLoading()

    private fun hideLoading() = stopLoading()
}
