/*
 * Room row caching the favourite events list, with default id -1 and an empty list.
 */
package app.event

import androidx.room.Entity
import androidx.room.PrimaryKey
import nu.veldezo.event_core.data.model.Event

@Entity(tableName = "FavouriteEventsCache")
data class FavouriteEventsCache(
    @JvmField
    @PrimaryKey val id: Int = -1,
    @JvmField
    val events: List<Event> = emptyList()
)
