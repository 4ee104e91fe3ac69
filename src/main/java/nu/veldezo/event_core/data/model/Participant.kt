/*
 * Models one race participant as read from JSON by Moshi, and derives display values from it: name
 * and initials, elapsed time, position text, distance and live progress. Most derived values
 * branch on state.raceState, which splits into before, during and after the race. Finish time,
 * current position and the did-not-finish and disqualified states refine that split. progressAt
 * extrapolates from the last passing at the stored speed, and tracker picks a navigation target
 * from isFollowing and the profile's privacy flag.
 */
package nu.veldezo.event_core.data.model

import android.content.Context
import app.ActionGlobalFollowPinCodeFragment
import app.ActionGlobalParticipantDetailBottomSheetFragment
import app.event.ParticipantStats
import util.DistanceFormatter
import app.time2.DateFormatter
import androidx.navigation.NavDirections
import java.time.Duration
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import kotlin.math.min
import com.squareup.moshi.JsonClass
import nu.veldezo.shared.data.model.Gender

/**
 * currentPosition and order default to null; every other constructor parameter must be supplied.
 */
@JsonClass(generateAdapter = true)
data class Participant(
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
    val rankingStart: ZonedDateTime?,
    @JvmField
    val finishTime: ZonedDateTime?,
    @JvmField
    val raceId: Long,
    @JvmField
    val raceDistance: Double,
    @JvmField
    val currentPosition: Int? = null,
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
    val isLinkedParticipant: Boolean,
    @JvmField
    val profile: ParticipantProfile?,
    @JvmField
    val event: ParticipantEvent?,
    @JvmField
    val race: Race?,
    @JvmField
    val lastPassing: LastPassing?,
    @JvmField
    val order: Int? = null,
) {
    val fullName: String get() {
        return "$firstName $lastName"
    }

    val initials: String get() {
        val first = firstName.trim().firstOrNull()?.toString() ?: ""
        // Only the first word of the trimmed last name counts, so "Anna" and "van Dijk" give "AV".
        // A blank name part contributes nothing.
        val last = lastName.trim().split(" ").firstOrNull()?.firstOrNull()?.toString() ?: ""

        return "$first$last".uppercase()
    }

    fun getDuration(start: ZonedDateTime, now: ZonedDateTime): Duration {
        return when (state.raceState) {
            RaceState.BEFORE -> Duration.ZERO
            RaceState.DURING -> {
                // If now is before start, the negative result is clamped to zero.
                Duration.between(start, now).takeIf { !it.isNegative } ?: Duration.ZERO
            }

            RaceState.AFTER -> {
                // If the participant didn't finish, don't show a duration
                if (state == ParticipantState.DID_NOT_FINISH || state == ParticipantState.DISQUALIFIED) {
                    Duration.ZERO
                } else {
                    // A finished participant without a finishTime falls back to now, so the clock
                    // keeps running.
                    Duration.between(
                        start,
                        finishTime ?: now
                    ).takeIf { !it.isNegative } ?: Duration.ZERO
                }
            }
        }
    }

    fun formatDuration(): String {
        val now = DateFormatter.now()
        val duration = getDuration(start, now)

        // A zero duration shows "--:--:--" for did-not-finish and disqualified participants and is
        // blank for everyone else. The flag tells the formatter whether the race is over.
        return if (duration.isZero) {
            when (state) {
                ParticipantState.DID_NOT_FINISH, ParticipantState.DISQUALIFIED -> "--:--:--"
                else -> ""
            }
        } else {
            DateFormatter.formatDuration(duration, state.raceState == RaceState.AFTER)
        }
    }

    fun formatFinishTime(): String? {
        return finishTime?.let {
            // Always uses the start property rather than any other start time, and gives null when
            // there is no finish time.
            val finishDuration = Duration.between(start, finishTime)
            DateFormatter.formatDuration(finishDuration, true)
        }
    }

    fun getPositionText(): String {
        return when (state) {
            // Only these three states show a position; a missing currentPosition also gives an
            // empty string.
            ParticipantState.DURING, ParticipantState.AFTER, ParticipantState.FINISHED -> {
                currentPosition?.toString() ?: ""
            }

            else -> ""
        }
    }

    fun isTrackable(): Boolean {
        // Following takes precedence, so a followed participant is never trackable, even with a
        // private profile.
        if (this.isFollowing) return false
        if (this.profile?.isPrivate == true) return true
        return false
    }

    /**
     * The distance a participant who finished has covered: the race distance.
     */
    val distance: Double
        get() = raceDistance

    fun formatDistance(context: Context): String {
        return DistanceFormatter.format(raceDistance, context, true)
    }

    val tracker: NavDirections get() {
        // A participant who is not trackable opens the detail sheet. A trackable one (private
        // profile, not followed) goes to the PIN code screen.
        if (!isTrackable()) return ActionGlobalParticipantDetailBottomSheetFragment(id)
        return ActionGlobalFollowPinCodeFragment(id)
    }

    fun progressAt(
        now: ZonedDateTime = DateFormatter.now(),
        start: ZonedDateTime = this.start,
    ): ParticipantStats {
        val nowEpochMs = DateFormatter.toEpochMillis(now)
        // Extrapolate from the last passing when there is one
        val startEpochMs = DateFormatter.toEpochMillis(lastPassing?.passingTime ?: start)
        val elapsedMs = nowEpochMs - startEpochMs
        // Truncates to whole seconds: 120,900 ms becomes 120 s. Time is measured from the last
        // passing if there is one, otherwise from start.
        val elapsed = TimeUnit.MILLISECONDS.toSeconds(elapsedMs)
        val expectedDistance = elapsed * speed

        val distance = when (state.raceState) {
            RaceState.BEFORE -> 0.0
            // Example: a passing at 5000 and then 120 s at speed 4 adds 480, giving 5480. The sum
            // is capped at raceDistance.
            RaceState.DURING -> min(
                (lastPassing?.distanceFromStart ?: 0.0) + expectedDistance,
                raceDistance
            )
            RaceState.AFTER -> raceDistance
        }

        val progress = distance / raceDistance
        // The remaining distance divided by speed: (10000 - 5480) / 4 = 1130 s. With zero or
        // negative speed the estimate is 0.
        val etaSeconds = if (speed > 0.0) {
            (raceDistance - distance) / speed
        } else 0.0
        // Adds the truncated remaining seconds to the current clock time.
        val etaEpoch = ZonedDateTime.now().plusSeconds(etaSeconds.toLong())

        return ParticipantStats(
            participant = this,
            progress = progress.toFloat(),
            distance = distance,
            totalDistance = raceDistance,
            estimatedSecondsRemaing = etaSeconds.toLong(),
            estimatedFinishTime = etaEpoch,
        )
    }
}
