package app.data.dao

import androidx.lifecycle.LiveData
import app.event.ListShortcutsCache

/**
 * The shortcut list of an event; ListShortcutsCacheDao is its implementation.
 */
interface ShortcutDao2 {
    suspend fun insert(listShortcutsCache: ListShortcutsCache)

    /**
     * Emits null while the event has no stored shortcut list.
     */
    fun observeByEventId(eventId: Long): LiveData<ListShortcutsCache?>
}
