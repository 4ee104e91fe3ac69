/*
 * Adds an event to favourites by passing its id unchanged to retrieveAndFavourite.
 */
package app.repository

suspend fun EventRepository.addFavoriteEvent(eventId: Long) = retrieveAndFavourite(eventId)
