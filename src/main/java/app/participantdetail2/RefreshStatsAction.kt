/*
 * Callback that, when invoked, only sets the fragment's view model expanded state to false.
 */
package app.participantdetail2

import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment

internal class RefreshStatsAction(
    private val f: ParticipantDetailBottomSheetFragment
) : () -> Unit {
    override fun invoke() {
        f.viewModel.setExpanded(false)
    }

}
