/*
 * Observer that writes participant stats into the bottom sheet's progress text and progress bar
 * and skips null values.
 */
package app.participantdetail2

import androidx.lifecycle.Observer
import app.event.ParticipantStats
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment

internal class ParticipantStatsObserver<T>(
    private val fragment: ParticipantDetailBottomSheetFragment
) : Observer<T> {
    override fun onChanged(t: T) {
        if (t != null) {
            // This cast throws a ClassCastException if the observed value is anything other than
            // ParticipantStats.
            val s = t as ParticipantStats
            fragment.binding
                .apply {
                progressText.text = s.getStatusText(fragment.requireContext())
                progressBar.progress = s.progress.toInt()
            }
        }
    }
}
