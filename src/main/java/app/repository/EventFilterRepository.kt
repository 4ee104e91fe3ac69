package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.data.dao.EventFilterDao
import app.event.EventFilter

/**
 * Holds only the event filter DAO; behaviour comes from extension functions.
 */
class EventFilterRepository(
    val eventFilterDao: EventFilterDao,
) {
    /** The stored filter of the events map. */
    fun getEventFilter(): LiveData<EventFilter> = eventFilterDao.observeFilter().map { it ?: EventFilter() }
}
