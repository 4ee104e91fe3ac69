/*
 * Maps each sport key to its icon, name string and color resources, a multi-sport flag and a speed
 * threshold. The @Json names link each constant to its JSON string, and the key property repeats
 * that same string. Colors are resolved on demand through getColor. The threshold is worked out
 * per constant in a when block, with a shared fallback value.
 */
package nu.veldezo.event_core.data.model

import android.content.Context
import androidx.core.content.ContextCompat
import com.squareup.moshi.Json
import nu.veldezo.lechampion.R

enum class Sport(
    val key: String,
    val iconRes: Int,
    val nameRes: Int,
    val colorRes: Int,
    val isMultiSport: Boolean,
) {
    @Json(name = "running")
    RUNNING(
        key = "running",
        iconRes = R.drawable.ic_running,
        nameRes = R.string.sport_running,
        colorRes = R.color.running,
        isMultiSport = false,
    ),

    @Json(name = "cycling")
    CYCLING(
        key = "cycling",
        iconRes = R.drawable.ic_cycling,
        nameRes = R.string.sport_cycling,
        colorRes = R.color.cycling,
        isMultiSport = false,
    ),

    @Json(name = "swimming")
    SWIMMING(
        key = "swimming",
        iconRes = R.drawable.ic_swimming,
        nameRes = R.string.sport_swimming,
        colorRes = R.color.swimming,
        isMultiSport = false,
    ),

    @Json(name = "triathlon")
    TRIATHLON(
        key = "triathlon",
        iconRes = R.drawable.ic_triathlon,
        nameRes = R.string.sport_triathlon,
        colorRes = R.color.triathlon,
        isMultiSport = true,
    ),

    @Json(name = "walking")
    WALKING(
        key = "walking",
        iconRes = R.drawable.ic_walking,
        nameRes = R.string.sport_walking,
        colorRes = R.color.walking,
        isMultiSport = false,
    ),

    @Json(name = "inline_skating")
    INLINE_SKATING(
        key = "inline_skating",
        iconRes = R.drawable.ic_inline_skating,
        nameRes = R.string.sport_inline_skating,
        colorRes = R.color.inline_skating,
        isMultiSport = false,
    ),

    @Json(name = "ice_skating")
    ICE_SKATING(
        key = "ice_skating",
        iconRes = R.drawable.ic_ice_skating,
        nameRes = R.string.sport_ice_skating,
        colorRes = R.color.ice_skating,
        isMultiSport = false,
    ),

    @Json(name = "obstacle_run")
    OBSTACLE_RUN(
        key = "obstacle_run",
        iconRes = R.drawable.ic_obstacle_run,
        nameRes = R.string.sport_obstacle_run,
        colorRes = R.color.obstacle_run,
        isMultiSport = false,
    ),

    @Json(name = "biathlon")
    BIATHLON(
        key = "biathlon",
        iconRes = R.drawable.ic_biathlon,
        nameRes = R.string.sport_biathlon,
        colorRes = R.color.biathlon,
        isMultiSport = true,
    ),

    /**
     * MULTISPORT reuses the triathlon icon but has its own name string and color.
     */
    @Json(name = "multisport")
    MULTISPORT(
        key = "multisport",
        iconRes = R.drawable.ic_triathlon,
        nameRes = R.string.sport_multisport,
        colorRes = R.color.multisport,
        isMultiSport = true,
    ),

    UNKNOWN(
        key = "unknown",
        iconRes = R.drawable.ic_question_circle,
        nameRes = R.string.event_type_unknown,
        colorRes = R.color.unknown,
        isMultiSport = false,
    )

    /**
     * The semicolon ends the constant list, and Kotlin needs it before the enum can declare
     * members.
     */
    ;

    /**
     * Resolves colorRes against the given context and returns a color int, not the resource id.
     */
    fun getColor(context: Context): Int = ContextCompat.getColor(context, colorRes)

    /**
     * The value is worked out on each access by matching this constant. For example, CYCLING gives
     * 16.7 and SWIMMING gives 0.6. TRIATHLON, MULTISPORT and UNKNOWN have no branch of their own,
     * so they fall to the else and get 4.0. BIATHLON is multi-sport but still has its own branch.
     * A new constant gets 4.0 unless it is added here.
     */
    val speedDifferenceThreshold: Double get() {
        return when (this) {
            RUNNING -> 4.2

            CYCLING, ICE_SKATING -> 16.7

            WALKING, OBSTACLE_RUN -> 2.8

            SWIMMING -> 0.6

            INLINE_SKATING, BIATHLON -> 11.1

            else -> 4.0
        }
    }
}
