package nu.veldezo.event_core.feature.tracking

/** Whether location services are on (and follows the changes), as the map screen names it. */
typealias MarkerIconFactory = helpers.LocationState
