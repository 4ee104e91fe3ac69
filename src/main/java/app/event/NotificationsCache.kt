/*
 * Room row caching an event's notifications, keyed by event id, with defaults of
 * ThemeColors.unsetId() and an empty list.
 */
package app.event

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.event2.ThemeColors
import nu.veldezo.event_core.data.model.Notification

@Entity(tableName = "NotificationsCache")
data class NotificationsCache(
    @JvmField
    @PrimaryKey val eventId: Long = ThemeColors.unsetId(),
    @JvmField
    val notifications: List<Notification> = emptyList()
)
