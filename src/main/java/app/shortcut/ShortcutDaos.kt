package app.shortcut

import androidx.lifecycle.LiveData
import app.data.dao.ShortcutDao2
import app.event.ListShortcutsCache

// The shortcut screens' names for the shortcut caches.

@Suppress("UNCHECKED_CAST")
fun ShortcutDao2.getShortcutsCache(eventId: Long): LiveData<ListShortcutsCache> =
    observeShortcuts(eventId) as LiveData<ListShortcutsCache>
