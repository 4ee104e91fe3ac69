/*
 * Configures the follow button for one participant by setting its enabled state from the
 * participant's following flag and attaching a SwitchClickListener bound to the fragment and
 * participant.
 */
package app.participantdetail

import app.time2.SwitchClickListener
import nu.veldezo.event_core.components.EventButton
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment

internal class FollowButtonConfigurer(
    private val participant: Participant,
    private val fragment: ParticipantDetailDuringFragment
) : (EventButton) -> Unit {
    override fun invoke(button: EventButton) {
        // The button is enabled exactly when isFollowing is true, and the flag is read only once,
        // when the button is configured.
        button.isEnabled =
            participant.isFollowing
        button.setOnClickListener(SwitchClickListener(fragment, participant, 9))
    }
}
