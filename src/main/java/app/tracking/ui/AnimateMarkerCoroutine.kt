/*
 * Passes marker animation data directly to the tracking session's marker update.
 */
package app.tracking.ui

import app.animation.MarkerAnimationData
import nu.veldezo.event_core.feature.tracking.TrackingViewModel

fun TrackingViewModel.animateMarkerCoroutine(markerData: MarkerAnimationData) {
    trackingSession.updateMarker(markerData)
}
