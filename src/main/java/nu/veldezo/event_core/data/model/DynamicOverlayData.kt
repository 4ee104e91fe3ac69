/*
 * Describes the two overlay kinds drawn over a participant's selfie. Each object supplies a button
 * label resource, builds its overlay view by inflating a view binding filled with the
 * participant's data, and picks the navigation target that follows.
 */
package nu.veldezo.event_core.data.model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.ShareResultFragmentArgs
import nu.veldezo.lechampion.R
import nu.veldezo.lechampion.databinding.OverlaySelfieBinding
import nu.veldezo.lechampion.databinding.OverlaySelfieJuichmomentBinding

@Keep
sealed class DynamicOverlayData(val buttonTextRes: Int) {

    abstract fun getOverlayView(context: Context, participant: Participant): View

    abstract fun getNavDirections(participant: Participant): NavDirections

    /**
     * Shows the full name with the race name, distance and finish time, and navigates to the share
     * screen with this participant's id.
     */
    object TracxOverlayData : DynamicOverlayData(
        R.string.general_share_result
    ) {
        override fun getOverlayView(context: Context, participant: Participant): View =
            OverlaySelfieBinding.inflate(LayoutInflater.from(context)).run {
                // A participant without a race gets an empty string in place of the race name.
                text.text = context.getString(
                    R.string.dynamic_overlay_title,
                    participant.fullName,
                    participant.race?.name ?: ""
                )
                distance.text = participant.formatDistance(context)
                time.text = participant.formatFinishTime()

                root
            }

        override fun getNavDirections(participant: Participant): NavDirections =
            ShareResultFragmentArgs(participant.id)
    }

    object JuichmomentOverlayData : DynamicOverlayData(
        R.string.general_juichmoment
    ) {
        override fun getOverlayView(context: Context, participant: Participant): View =
            OverlaySelfieJuichmomentBinding.inflate(LayoutInflater.from(context)).run {
                text.text = participant.firstName
                // If formatFinishTime returns null the text falls back to 00:00:00, so the line
                // reads 00:00:00 - followed by the formatted distance.
                time.text = "${participant.formatFinishTime() ?: "00:00:00"} - ${participant.formatDistance(context)}"

                root
            }

        /**
         * Linked participants go to the selfie action; all others are sent to the bottom sheet for
         * creating a profile.
         */
        override fun getNavDirections(participant: Participant): NavDirections =
            if (participant.isLinkedParticipant) {
                ActionOnlyNavDirections(R.id.action_global_selfie)
            } else {
                ActionOnlyNavDirections(R.id.action_global_selfieCreateProfileBottomSheetFragment)
            }
    }
}
