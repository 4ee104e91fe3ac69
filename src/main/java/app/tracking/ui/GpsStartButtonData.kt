package app.tracking.ui

import java.time.Duration

/**
 * Holds what the GPS start button needs; a null distanceFromStart means the distance is unknown.
 */
data class GpsStartButtonData(
    val distanceFromStart: Double?,
    val shouldShow: Boolean,
    val countdownDuration: Duration
)
