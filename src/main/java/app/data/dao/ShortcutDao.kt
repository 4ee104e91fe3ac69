package app.data.dao

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.Shortcut

/**
 * Shortcut details, one row per shortcut.
 */
interface ShortcutDao {
    suspend fun insertShortcut(shortcut: Shortcut)

    /**
     * Emits null while the shortcut with this id is not stored.
     */
    fun observeShortcut(id: Long): LiveData<Shortcut?>
}
