/*
 * Carries one participant's timing state as an immutable value: identity, chip and start number,
 * start and finish times, race id and distance, position, gender, state, positions, speed, last
 * passing, and follow and link flags. Data-class equality and copy cover every property.
 */
package app.update

import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.LastPassing
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.data.model.Positions
import nu.veldezo.shared.data.model.Gender

/**
 * chipCode, startNumber, finishTime, currentPosition, gender and lastPassing may be null; all
 * other properties are always present.
 */
data class ParticipantUpdate(
    @JvmField
    val id: Long,
    @JvmField
    val firstName: String,
    @JvmField
    val lastName: String,
    @JvmField
    val chipCode: String?,
    @JvmField
    val startNumber: String?,
    @JvmField
    val start: ZonedDateTime,
    @JvmField
    val finishTime: ZonedDateTime?,
    @JvmField
    val raceId: Long,
    @JvmField
    val raceDistance: Double,
    @JvmField
    val currentPosition: Int?,
    @JvmField
    val gender: Gender?,
    @JvmField
    val state: ParticipantState,
    @JvmField
    val positions: Positions,
    @JvmField
    val speed: Double,
    @JvmField
    val isFollowing: Boolean,
    @JvmField
    val lastPassing: LastPassing?,
    @JvmField
    val isLinkedParticipant: Boolean
)
