/*
 * Wraps a participant with live progress, distance and finish estimates and turns them into
 * display values and text. Each getter branches on the race state. Before the race, values are
 * zero or empty. During the race, the live fields are used. After the race, the participant's own
 * distance and finish time are used. getDistanceFor feeds the distance, pace and status text, and
 * AppPreferences chooses the pace unit.
 */
package app.event

import android.content.Context
import app.time2.DateFormatter
import java.time.Duration
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.UnitDistance
import nu.veldezo.lechampion.R
import app.prefs.AppPreferences
import util.DistanceFormatter

data class ParticipantStats(
    val participant: Participant,
    /** Progress from 0.0 to 1.0 */
    val progress: Float,
    val distance: Double,
    val totalDistance: Double,
    val estimatedSecondsRemaing: Long,
    val estimatedFinishTime: ZonedDateTime
) {
    /**
     * Gives 0 before the race and 1 after it, whatever the progress field holds.
     */
    fun getCurrentProgress() = when (participant.state.raceState) {
        RaceState.BEFORE -> 0f
        RaceState.DURING -> progress
        RaceState.AFTER -> 1f
    }

    fun getPaceText(): String {
        val unit = AppPreferences.unitDistance
        val now = DateFormatter.now()
        val start = participant.start
        val currentDistance = getDistanceFor(participant.state)
        // A zero distance forces a zero duration, so the pace division below never runs with a
        // zero divisor.
        val currentDuration = if (currentDistance <= 0.0) Duration.ZERO else participant.getDuration(start, now)

        if (currentDuration == Duration.ZERO) return "--:--"

        val durationMillis = currentDuration.toMillis()
        // Gives milliseconds per KILOMETERS.length of distance, which paceFactor then scales. For
        // example, 1,800,000 ms over a distance of six KILOMETERS.length gives 300,000 before
        // scaling.
        val pace = durationMillis / (currentDistance / UnitDistance.KILOMETERS.length)
        val paceDuration = Duration.ofMillis((pace * unit.paceFactor).toLong())
        return DateFormatter.formatPace(paceDuration, includeMilliseconds = true, TimeFormatter)
    }

    fun getDistanceFor(state: ParticipantState) = when (state.raceState) {
        RaceState.BEFORE -> 0.0
        RaceState.DURING -> distance
        // After the race, the participant's recorded distance replaces the live distance field.
        RaceState.AFTER -> participant.distance
    }

    fun getDistanceText(context: Context) =
        DistanceFormatter.formatDistance(getDistanceFor(participant.state), context, true)

    fun getFinishTimeText(): String {
        return when (participant.state.raceState) {
            RaceState.BEFORE -> ""
            RaceState.DURING -> DateFormatter.formatTime(estimatedFinishTime)
            // Finishers show finishTime, or the estimate when finishTime is null. DNF and DSQ show
            // dashes.
            RaceState.AFTER -> when (participant.state) {
                ParticipantState.DID_NOT_FINISH,
                ParticipantState.DISQUALIFIED -> "--:--"
                else -> (participant.finishTime ?: estimatedFinishTime).let(DateFormatter::formatTime)
            }
        }
    }

    /**
     * Branches on the full participant state, not the race state. AFTER and FINISHED share one
     * message, and DNF, DSQ and DNS each get their own.
     */
    fun getStatusText(context: Context) = when (participant.state) {
        ParticipantState.BEFORE -> context.getString(
            R.string.general_participant_status_before,
            participant.formatDistance(context)
        )
        ParticipantState.DURING -> context.getString(
            R.string.general_participant_status_during,
            DistanceFormatter.formatDistance(getDistanceFor(participant.state), context, false),
            participant.formatDistance(context)
        )
        ParticipantState.AFTER,
        ParticipantState.FINISHED -> context.getString(
            R.string.general_participant_status_after_finished,
            participant.formatDistance(context)
        )
        ParticipantState.DID_NOT_FINISH -> context.getString(R.string.general_participant_status_dnf)
        ParticipantState.DISQUALIFIED -> context.getString(R.string.general_participant_status_dsq)
        ParticipantState.DID_NOT_START -> context.getString(R.string.general_participant_status_dns)
    }
}
