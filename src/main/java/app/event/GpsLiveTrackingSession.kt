/*
 * Room row recording one GPS live tracking session, keyed by a long id. It holds the tracked
 * participant, their race, the last GPS passing and the tracking service type.
 */
package app.event

import androidx.room.Entity
import androidx.room.PrimaryKey
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import nu.veldezo.event_core.gps_tracking.LastGpsPassing

@Entity(tableName = "GpsLiveTrackingSession")
data class GpsLiveTrackingSession(
    @JvmField
    @PrimaryKey val id: Long,
    @JvmField
    val participant: Participant,
    @JvmField
    val race: Race,
    @JvmField
    val lastPassing: LastGpsPassing,
    @JvmField
    val serviceType: GpsTrackingService.Type
)
