/*
 * Room table row holding one EventSettings value per event, keyed by the event id.
 */
package app.event

import androidx.room.Entity
import androidx.room.PrimaryKey
import nu.veldezo.event_core.data.model.EventSettings

@Entity(tableName = "AnonymousSettings")
data class AnonymousSettings(
    @JvmField
    @PrimaryKey val eventId: Long,
    @JvmField
    val settings: EventSettings
)
