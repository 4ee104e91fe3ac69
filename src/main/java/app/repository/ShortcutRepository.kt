package app.repository

import network.Resource
import app.data.dao.ShortcutDao
import app.data.dao.ShortcutDao2
import app.event.ListShortcutsCache
import app.extensions.apiCall
import app.event2.ThemeColors
import eventapi.ShortcutService
import nu.veldezo.event_core.data.model.ListShortcut

/**
 * Fetches shortcuts from the service and keeps a cached copy per event.
 */
class ShortcutRepository(
    val listShortcutsCacheDao: ShortcutDao2,
    val shortcutsDao: ShortcutDao,
    private val shortcutService: ShortcutService,
) {

    suspend fun retrieveShortcuts(eventId: Long = ThemeColors.eventId()): Resource<List<ListShortcut>> {
        return apiCall {
            // The fetch and the cache row both use the eventId parameter.
            val shortcut = shortcutService.getShortcuts(eventId)
            listShortcutsCacheDao.insert(
                ListShortcutsCache(
                    eventId,
                    shortcut
                )
            )

            shortcut
        }
    }

    /** The cached shortcut list of an event (ShortcutDao2.observeByEventId). */
    val shortcutsCacheDao: ShortcutDao2 get() = listShortcutsCacheDao

    /** Fetches one shortcut's details and stores them for its detail screen. */
    suspend fun retrieveShortcut(id: Long) = apiCall {
        shortcutService.getShortcut(id, ThemeColors.eventId()).also {
            shortcutsDao.insertShortcut(it)
        }
    }

    /** The stored shortcut list of the event. */
    fun observeShortcuts(eventId: Long) = listShortcutsCacheDao.observeByEventId(eventId)
}
