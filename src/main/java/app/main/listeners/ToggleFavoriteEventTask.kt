/*
 * Toggles an event's favourite status through the repository, wrapped in apiCall, and publishes
 * the unwrapped result on the view model.
 */
package app.main.listeners

import app.extensions.apiCall
import app.extensions.unwrap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.repository.toggleFavoriteEvent
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.main.MainViewModel

suspend fun MainViewModel.toggleFavoriteEvent(event: Event) {
    val favouriteEvents = apiCall { eventRepository.toggleFavoriteEvent(event) }

    // When unwrap yields null the elvis returns early, so the previous favourites stay published.
    mutableFavouriteEvents.value = favouriteEvents.unwrap() ?: return
}

/** Runs [toggleFavoriteEvent] in the view model's scope (the confirm dialog's button). */
fun MainViewModel.launchToggleFavoriteEvent(event: Event) = viewModelScope.launch { toggleFavoriteEvent(event) }
