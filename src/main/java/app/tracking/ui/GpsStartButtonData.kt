/*
 * Holds the start button's distance from start, visibility flag and countdown.
 */
package app.tracking.ui

import java.time.Duration

data class GpsStartButtonData(
    @JvmField
    val distanceFromStart: Double?,
    @JvmField
    val shouldShow: Boolean,
    @JvmField
    val countdownDuration: Duration
)
