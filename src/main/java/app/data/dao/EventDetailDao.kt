/*
 * Stores the single events overview and exposes it for observation; EventsOverviewDaoImpl
 * implements both calls on Room.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.EventsOverview

/**
 * The events overview (featured, upcoming and live events), one row.
 */
interface EventDetailDao {
    suspend fun insertOverview(overview: EventsOverview)

    fun observeOverview(): LiveData<EventsOverview>
}
