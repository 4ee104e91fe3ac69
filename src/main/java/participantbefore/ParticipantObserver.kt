package participantbefore

import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import androidx.navigation.fragment.findNavController
import app.TrackingArgs
import app.flow.Flows
import app.participantdetail2.startBeforeTimerCoroutine
import app.time2.DateFormatter
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participant_detail.before.ParticipantDetailBeforeFragment
import nu.veldezo.lechampion.R
import java.time.Duration

/**
 * Binds a participant before the start: the start time, a countdown to it, and the map button
 * that opens live tracking on this participant. A null participant leaves the views as they are.
 */
class ParticipantObserver(private val fragment: ParticipantDetailBeforeFragment) : Observer<Participant?> {

    override fun onChanged(value: Participant?) {
        // A null emission returns before touching any view.
        val participant = value ?: return
        val binding = fragment.binding
        // Set again on every non-null emission.
        binding.startTime.text = fragment.getString(
            R.string.participant_detail_statistics_start_time,
            DateFormatter.formatTime(participant.start)
        )
        // The listener is replaced on each emission, so a tap uses the latest participant's ids.
        binding.showOnMapButton.setOnClickListener {
            Flows.navigateSafe(fragment.findNavController(), TrackingArgs(participant.id, participant.raceId))
        }
        // Each emission starts a new countdown tied to the view; it ends at the start time.
        liveData<Duration?> { startBeforeTimerCoroutine(fragment.viewModel) }
            .observe(fragment.viewLifecycleOwner) { remaining ->
                binding.countdown.text = remaining?.let { DateFormatter.formatDuration(it, false) } ?: ""
            }
    }
}
