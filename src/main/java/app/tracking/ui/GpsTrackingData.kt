/*
 * Carries a participant, race, start timing loop and permission-request flag together as one
 * immutable value.
 */
package app.tracking.ui

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.TimingLoop

data class GpsTrackingData(
    @JvmField
    val participant: Participant,
    @JvmField
    val race: Race,
    @JvmField
    val startTimeline: TimingLoop,
    @JvmField
    val requestPermission: Boolean
)
