package app.update

import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.LastPassing
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.data.model.Positions
import nu.veldezo.shared.data.model.Gender

/**
 * Only chip_code, start_number, finish_time, current_position, gender and last_passing may be
 * null; a null finish_time or current_position can stand for a participant who has not finished or
 * been ranked.
 */
data class ParticipantUpdate(
    val id: Long,
    val first_name: String,
    val last_name: String,
    val chip_code: String?,
    val start_number: String?,
    val start: ZonedDateTime,
    val finish_time: ZonedDateTime?,
    val race_id: Long,
    val race_distance: Double,
    val current_position: Int?,
    val gender: Gender?,
    val state: ParticipantState,
    val positions: Positions,
    val speed: Double,
    val is_following: Boolean,
    val last_passing: LastPassing?,
    val is_linked_participant: Boolean
)
