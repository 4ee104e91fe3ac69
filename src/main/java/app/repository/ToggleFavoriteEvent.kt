/*
 * Unfavourites a favourite event, otherwise favourites it, both by event id.
 */
package app.repository

import nu.veldezo.event_core.data.model.Event

suspend fun EventRepository.toggleFavoriteEvent(event: Event) = if (event.isFavorite) {
    retrieveAndUnfavourite(event.id)
} else {
    retrieveAndFavourite(event.id)
}
