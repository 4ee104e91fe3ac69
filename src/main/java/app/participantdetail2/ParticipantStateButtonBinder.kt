/*
 * Binds the profile-state button to a participant. It shows the participant's state, routes clicks
 * through a DispatchClickListener and sets the view model's expanded state to false.
 */
package app.participantdetail2

import app.time2.DispatchClickListener
import nu.veldezo.event_core.components.EventProfileStateButton
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment

internal class ParticipantStateButtonBinder(
    private val participant: Participant,
    private val fragment: ParticipantDetailBottomSheetFragment
) : (EventProfileStateButton) -> Unit {
    override fun invoke(button: EventProfileStateButton) {
        button.setProfileState(participant)
        button.setOnClickListener(DispatchClickListener(fragment,participant, 6))

        // This runs on every bind, so each new participant value resets expanded to false.
        fragment.viewModel.setExpanded(false)
    }
}
