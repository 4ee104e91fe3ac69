package app.repository

import app.data.dao.EventFilterDao

/**
 * Holds only the event filter DAO; behaviour comes from extension functions.
 */
class EventFilterRepository(
    private val eventFilterDao: EventFilterDao,
)
