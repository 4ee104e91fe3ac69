/*
 * Room row caching the list shortcuts of one event, keyed by that event's id.
 */
package app.event

import androidx.room.Entity
import androidx.room.PrimaryKey
import nu.veldezo.event_core.data.model.ListShortcut

@Entity(tableName = "ListShortcutsCache")
data class ListShortcutsCache(
    @JvmField
    @PrimaryKey val eventId: Long,
    @JvmField
    val items: List<ListShortcut>
)
