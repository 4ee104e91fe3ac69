package app.tracking.ui

import androidx.lifecycle.Observer
import app.extensions.onLaidOut
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

/**
 * Moves the map to the selected participant and scrolls the pager to them.
 */
class SelectedParticipantObserver(private val fragment: TrackingMapFragment) : Observer<Long?> {

    /**
     * A null id leaves the camera, lines and pager unchanged.
     */
    override fun onChanged(value: Long?) {
        val participantId = value ?: return

        // If the participant has no marker yet, the camera stays where it is.
        fragment.viewModel.trackingSession.markers[participantId]?.position?.let { position ->
            fragment.googleMap?.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(position))
        }

        // Deselect the previously active line
        fragment.viewModel.trackingSession.accuracyLine?.isVisible = false

        // Select the line of the chosen participant
        fragment.viewModel.trackingSession.accuracyLines[participantId]?.let { line ->
            line.isVisible = true
            // The stored line is replaced only when the participant has one, so the old line is
            // deselected even when no new one is selected.
            fragment.viewModel.trackingSession.accuracyLine = line
        }

        // The pager scroll waits until the pager is laid out.
        fragment.binding.participantPager.onLaidOut(ScrollToParticipantAction(fragment, participantId))
    }
}
