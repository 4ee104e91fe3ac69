package participantpager

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.databinding.ItemTrackingParticipantBinding

/**
 * A page of the live-tracking map's participant pager: avatar or initials, name, position and the
 * running time (or the start time before and after the race).
 */
class ParticipantViewHolder(
    val binding: ItemTrackingParticipantBinding,
    val coroutineScope: LifecycleCoroutineScope,
    onClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /** The running-time updates of the bound participant, cancelled on rebind and recycle. */
    var countdownJob: Job? = null

    init {
        // The position is read at click time, not at bind time, so it follows moves of the item.
        binding.root.setOnClickListener { onClick(bindingAdapterPosition) }
    }

    /** Clears what the previous participant left: the avatar and the time. */
    fun reset() {
        // Clearing first keeps a recycled page from showing the previous participant's avatar or
        // time while the new one binds.
        binding.image.setImageDrawable(null)
        binding.time.text = ""
    }

    /** The start time, shown before and after the race. */
    fun bindStartTime(participant: Participant) {
        // The start is moved to the device's zone before formatting. For example, a 09:00 UTC
        // start shows as 11:00 in a UTC+2 zone.
        binding.time.text = START_TIME.format(participant.start.withZoneSameInstant(ZoneId.systemDefault()))
    }

    companion object {
        private val START_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

        fun create(parent: ViewGroup, coroutineScope: LifecycleCoroutineScope, onClick: (Int) -> Unit) =
            ParticipantViewHolder(
                ItemTrackingParticipantBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                coroutineScope,
                onClick,
            )
    }
}

/** During the race: the participant's running time, updated every second until cancelled. */
suspend fun duringCountdownCoroutine(holder: ParticipantViewHolder, participant: Participant) {
    // This loops until the calling coroutine is cancelled, and delay is where cancellation lands.
    // Without cancelling on rebind, the old participant's time keeps overwriting the page.
    while (true) {
        holder.binding.time.text = participant.formatDuration()
        delay(1_000)
    }
}
