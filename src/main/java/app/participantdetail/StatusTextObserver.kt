/*
 * Writes each non-null string emission into the fragment's status text view. A null emission
 * leaves the previous text in place.
 */
package app.participantdetail

import androidx.lifecycle.Observer
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment

/**
 * Update the status text
 */
internal class StatusTextObserver<T>(private val fragment: ParticipantDetailDuringFragment) :
    Observer<String?> {
    override fun onChanged(it: String?) {
        it?.let {
            fragment.binding.statusText.text = it
        }
    }
}
