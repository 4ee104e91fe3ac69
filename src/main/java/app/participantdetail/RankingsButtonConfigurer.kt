/*
 * Makes the rankings row clickable for one participant by attaching a DispatchClickListener bound
 * to the fragment, the participant and the value 8.
 */
package app.participantdetail

import android.widget.RelativeLayout
import app.time2.DispatchClickListener
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment

internal class RankingsButtonConfigurer(
    private val fragment: ParticipantDetailDuringFragment,
    private val participant: Participant
) : (RelativeLayout) -> Unit {
    override fun invoke(it: RelativeLayout) {
        it.setOnClickListener(DispatchClickListener(fragment, participant, 8))
    }
}
