package app.repository

import app.data.dao.EventDao
import app.data.dao.EventDetailDao
import app.data.dao.FavouriteEventsCacheDao
import app.event.FavouriteEventsCache
import androidx.lifecycle.LiveData
import app.event2.ThemeColors
import app.event.EventFilter
import app.extensions.apiCall
import app.extensions.unwrap
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.squareup.moshi.Moshi
import eventapi.EventService
import network.Resource
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.ExploreHeaderComponent
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.EventsOverview
import nu.veldezo.shared.data.model.PagedCollection

/**
 * Keeps remote event data and the local event and favourites caches in step; every server call
 * that returns events also writes them to the local event store.
 */
class EventRepository(
    val eventService: EventService,
    val eventDao: EventDao,
    val eventsOverviewDao: EventDetailDao,
    val favouriteEventsCacheDao: FavouriteEventsCacheDao,
    val moshi: Moshi,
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

    /** The stored event, updated whenever a retrieve caches a newer copy. */
    fun observeEvent(id: Long): LiveData<Event> = eventDao.observeEvent(id)

    /** The event with its details, fetched and stored by [ApplicationEventRetriever]; null (after the error handler) when the call fails. */
    suspend fun retrieveEvent(id: Long): Event? = unwrap(apiCall { ApplicationEventRetriever(this, id).retrieve() })

    /**
     * The events matching [filter] (all events without one), as one page; the filter goes to the
     * server as one JSON object.
     */
    fun retrieveEventList(filter: EventFilter?): Flow<PagedCollection<Event>> = flow {
        val json = filter?.let {
            val type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
            moshi.adapter<Map<String, Any?>>(type).toJson(mapOf(
                "query" to it.query,
                "sport" to it.sport,
                "date" to it.date?.let { range -> listOf(range.start, range.end) },
                "date_from" to it.dateFrom,
                "country" to it.country,
                "distance" to it.distance,
                "state" to it.state,
                "radius" to it.radius,
                "sort_by" to it.sortBy,
                "sort_desc" to it.sortDesc,
            ))
        }
        val page = unwrap(if (json == null) apiCall { eventService.getEvents() } else retrieveAllWithFilter(json))
        if (page != null) {
            cacheEvents(page.items)
            emit(page)
        }
    }

    /**
     * The first page of the events matching [query], or of all events without one; the caller
     * wraps the call in apiCall.
     */
    suspend fun getEvents(query: String? = null): PagedCollection<Event> = (
        if (query.isNullOrBlank()) eventService.getEvents() else eventService.searchEvents(query)
    ).also {
        cacheEvents(it.items)
    }

    /** The stored favourite events of the user. */
    fun observeFavouriteEvents(): LiveData<FavouriteEventsCache?> = favouriteEventsCacheDao.observeFavouriteEvents()

    /** The first page of the user's favourite events, stored in place of the old favourites. */
    suspend fun apiCallFavoritesRetriever(): Resource<PagedCollection<Event>> = apiCall {
        eventService.getFavoriteEvents().also {
            cacheEvents(it.items)
            favouriteEventsCacheDao.saveFavouriteEvents(FavouriteEventsCache(events = it.items))
        }
    }

    /** A further page of favourite events ([next] is the pagination's next link), added to the stored ones. */
    suspend fun apiCallFavoritesWithUrlRetriever(next: String): Resource<PagedCollection<Event>> = apiCall {
        eventService.getEventPageByUrl(next).also {
            cacheEvents(it.items)
            addToFavorites(it.items)
        }
    }

    /** The stored overview, updated whenever getEventsOverview caches a newer one. */
    fun observeOverview(): LiveData<EventsOverview> = eventsOverviewDao.observeOverview()

    suspend fun getEventsOverview(): Resource<EventsOverview> = apiCall {
        eventService.getEventsOverview().also { eventsOverviewDao.insertOverview(it) }
    }

    suspend fun retrieveExplore(eventId: Long = ThemeColors.eventId()): Resource<ExploreHeaderComponent> = apiCall {
        eventService.getExploreHeader(eventId)
    }

    suspend fun retrieveLatestFeatured(eventId: Long = ThemeColors.eventId()): Resource<List<ListUpdate.Featured>> = apiCall {
        eventService.getFeaturedUpdates(eventId)
    }
}
