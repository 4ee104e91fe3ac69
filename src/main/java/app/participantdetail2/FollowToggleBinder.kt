/*
 * Binds a follow toggle to a participant: the checked state and label come from whether the
 * participant is followed, and a click goes to a SwitchClickListener.
 */
package app.participantdetail2

import app.time2.SwitchClickListener
import nu.veldezo.event_core.components.FilledToggle
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment
import nu.veldezo.lechampion.R

internal class FollowToggleBinder(
    private val participant: Participant,
    private val fragment: ParticipantDetailBottomSheetFragment
) : (FilledToggle) -> Unit {
    override fun invoke(button: FilledToggle) {
        // Checked means not following, so the toggle state is the inverse of isFollowing.
        button.isChecked = !participant.isFollowing
        button.setText(if (participant.isFollowing) fragment.getString(R.string.general_unfollow) else fragment.getString(R.string.general_follow))
        button.setOnClickListener(SwitchClickListener(fragment,participant, 7))
    }
}
