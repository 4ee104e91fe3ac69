/*
 * Renames the two shortcut DAOs' observe calls for the shortcut screens; the event cache's
 * LiveData is cast unchecked to LiveData of ListShortcutsCache.
 */
package app.shortcut

import androidx.lifecycle.LiveData
import app.data.dao.ShortcutDao
import app.data.dao.ShortcutDao2
import app.event.ListShortcutsCache
import nu.veldezo.event_core.data.model.Shortcut

// The shortcut screens' names for the shortcut caches.

@Suppress("UNCHECKED_CAST")
fun ShortcutDao2.getShortcutsCache(eventId: Long): LiveData<ListShortcutsCache> =
    observeByEventId(eventId) as LiveData<ListShortcutsCache>

/**
 * The LiveData type allows a null shortcut, so observers must handle null.
 */
fun ShortcutDao.getShortcutDetail(id: Long): LiveData<Shortcut?> = observeShortcut(id)
