package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Transaction
import app.update.EventUpdate
import nu.veldezo.event_core.data.model.Event

/**
 * The events the app has loaded; a list of events carries only their summary, so a stored event
 * keeps its details (see [upsertEvent]).
 */
interface EventDao {
    /**
     * All upserts run in one transaction: one failure rolls back the whole list.
     */
    @Transaction
    suspend fun insertEvents(events: List<Event>) {
        events.forEach { upsertEvent(it) }
    }

    suspend fun updateEventSummary(event: EventUpdate)

    suspend fun insertEvent(event: Event)

    suspend fun deleteEventsNotIn(ids: List<Long>)

    /**
     * Inserts a new event; a stored one gets only the columns of [EventUpdate], so its register
     * url, website, runner count and application stay.
     */
    @Transaction
    suspend fun upsertEvent(event: Event) {
        // The existence check and the write share one transaction. An unknown id gets a full
        // insert with every column.
        if (getEvent(event.id) == null) return insertEvent(event)
        // Arguments are positional, so their order must match EventUpdate's constructor.
        updateEventSummary(
            EventUpdate(
                event.id, event.name, event.imageUrl, event.logoUrl, event.timelineWelcomeImageUrl,
                event.timelineWelcomeTitle, event.timelineWelcomeText, event.trackingImageUrl,
                event.liveTrackingTitle, event.liveTrackingText, event.dateFrom, event.colorPrimary,
                event.colorSecondary, event.city, event.country, event.latitude, event.longitude,
                event.description, event.allSports, event.state, event.isFavorite,
                event.privacyPolicyUrl, event.termsConditionsUrl, event.selfieOverlayType, event.features
            )
        )
    }

    fun observeEvent(id: Long): LiveData<Event>

    suspend fun getEvent(id: Long): Event?

    fun observeAllEvents(): LiveData<List<Event>>
}
