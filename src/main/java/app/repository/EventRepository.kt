package app.repository

import app.data.dao.EventDao
import app.data.dao.EventDetailDao
import app.data.dao.FavouriteEventsCacheDao
import app.event.FavouriteEventsCache
import app.extensions.apiCall
import com.squareup.moshi.Moshi
import eventapi.EventService
import network.Resource
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.PagedCollection

/**
 * Keeps remote event data and the local event and favourites caches in step; every server call
 * that returns events also writes them to the local event store.
 */
class EventRepository(
    val eventService: EventService,
    val eventDao: EventDao,
    val mireRiaDao: EventDetailDao,
    val favouriteEventsCacheDao: FavouriteEventsCacheDao,
    private val moshi: Moshi,
) {

    suspend fun retrieve(id: Long): Resource<Event> = apiCall {
        // The event is cached only when the request succeeds; a failed call leaves the local store
        // unchanged.
        eventService.getEvent(id).also {
            cacheEvent(it)
        }
    }

    suspend fun retrieveWithUrl(url: String): Resource<PagedCollection<Event>> = apiCall {
        eventService.getEventPageByUrl(url).also {
            cacheEvents(it.items)
        }
    }

    suspend fun retrieveAndFavourite(id: Long): Event {
        // The server's returned event is cached before the favourites list changes, so both stores
        // hold the same state.
        val event = eventService.addFavorite(id)
        cacheEvent(event)
        addToFavorites(event = event)
        return event
    }

    suspend fun retrieveAndUnfavourite(id: Long): Event {
        val event = eventService.removeFavorite(id)
        cacheEvent(event)
        removeFromFavorites(event = event)
        return event
    }

    suspend fun addToFavorites(events: List<Event>) {
        val favouriteEventsCache = favouriteEventsCacheDao.getFavouriteEvents()

        // Starts from an empty list when nothing has been cached yet
        val favoriteEvents = favouriteEventsCache?.events?.toMutableList() ?: mutableListOf()
        // Nothing is deduplicated here, so an event already in the list is stored a second time.
        favoriteEvents.addAll(events)

        favouriteEventsCacheDao.saveFavouriteEvents(FavouriteEventsCache(events = favoriteEvents))
    }

    private suspend fun addToFavorites(event: Event) {
        val favouriteEventsCache = favouriteEventsCacheDao.getFavouriteEvents()

        val favoriteEvents = favouriteEventsCache?.events?.toMutableList() ?: mutableListOf()
        // Appends even when the same event is already favourited; repeated calls leave duplicate
        // entries.
        favoriteEvents.add(event)

        favouriteEventsCacheDao.saveFavouriteEvents(FavouriteEventsCache(events = favoriteEvents))
    }

    private suspend fun removeFromFavorites(event: Event) {
        val favouriteEventsCache = favouriteEventsCacheDao.getFavouriteEvents()

        val favoriteEvents = favouriteEventsCache?.events?.toMutableList() ?: mutableListOf()
        // Matches by id rather than equality, so stale copies of the event with older fields are
        // removed too.
        favoriteEvents.removeIf {
            it.hasSameId(event)
        }

        favouriteEventsCacheDao.saveFavouriteEvents(FavouriteEventsCache(events = favoriteEvents))
    }

    suspend fun cacheEvents(events: List<Event>) {
        eventDao.insertEvents(events)
    }

    suspend fun cacheEvent(event: Event) {
        eventDao.upsertEvent(event)
    }

    suspend fun getEvent(id: Long): Event? = eventDao.getEvent(id)
}
