/*
 * Renders the overlay for each participant value: the theme customization builds an overlay view
 * for the fragment's context, which is turned into a bitmap and set on the binding's overlay
 * image.
 */
package app.shareresult

import androidx.lifecycle.Observer
import bitmaps.toBitmap
import app.event2.ThemeColors
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.share_result.ShareResultFragment

/**
 * Observer for a participant to render the overlay and automatically update it
 */
class ParticipantOverlayObserver(
    private val fragment: ShareResultFragment
) : Observer<Any> {

    override fun onChanged(value: Any?) {
        // A null value leaves the current overlay image in place.
        value?.let { participant ->
            fragment.binding.overlayImage.setImageBitmap(
                ThemeColors.customization().getOverlayView(
                    fragment.requireContext(),
                    participant as Participant,
                ).toBitmap()
            )
        }
    }
}
