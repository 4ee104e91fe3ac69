package nu.veldezo.event_core.feature.tracking

/** The map screen's location-services check, under the name the screen gives it. */
typealias MarkerIconFactory = app.location.LocationServicesChecker
