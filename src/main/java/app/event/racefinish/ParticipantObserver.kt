/*
 * Fills the race finish dialog's finish time, race name and description from each Participant the
 * observed data emits. Null emissions leave the text unchanged, and a missing race shows as an
 * empty name.
 */
package app.event.racefinish

import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.race_finish.RaceFinishDialogFragment
import nu.veldezo.lechampion.R

class ParticipantObserver(private val fragment: RaceFinishDialogFragment) : Observer<Participant?> {
    override fun onChanged(participant: Participant?) {
        participant ?: return
        participant.let {

            fragment.binding.finishTime.text = it.formatFinishTime()
            fragment.binding.raceName.text = it.race?.name ?: ""
            fragment.binding.description.text = fragment.getString(R.string.race_finish_description, it.race?.name ?: "")
        }
    }
}
