package nu.veldezo.event_core.gps_tracking

import nu.veldezo.event_core.data.model.Sport

/**
 * How much faster (in m/s) a participant may have gone since the previous passing before a GPS
 * passing counts as implausible (e.g. a ride in a car during a run): about one typical speed of
 * the sport; mixed sports take the fastest of their parts.
 */
val Sport.speedDifferenceThreshold: Double
    get() = when (this) {
        Sport.SWIMMING -> 1.0
        Sport.WALKING -> 2.0
        Sport.RUNNING, Sport.OBSTACLE_RUN -> 3.0
        Sport.INLINE_SKATING, Sport.BIATHLON -> 6.0
        // The when has no else, so every new Sport must get a threshold here before it compiles.
        Sport.CYCLING, Sport.ICE_SKATING, Sport.TRIATHLON, Sport.MULTISPORT, Sport.UNKNOWN -> 8.0
    }
