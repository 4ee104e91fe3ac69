package app.ranking.viewholder

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.events.list.bindImageAndClear
import app.ui.binding.ParticipantItemBinding
import eventui.ActionListener
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.data.model.RaceState
import rd.v1_2
import app.event2.ThemeColors

/**
 * Row for a participant in the ranking; onAction is registered once at creation.
 */
class ParticipantRankingViewHolder(
    val binding: ParticipantItemBinding,
    private val lifecycleOwner: LifecycleCoroutineScope,
    onAction: (Any?) -> Unit
) : RecyclerView.ViewHolder(binding.root),
    ActionListener {
    companion object

    private var stats: v1_2? = null

    init {
        bindAction(onAction)

        binding.progressRing.setFinishedStrokeColor(ThemeColors.getFinishedStrokeColor())
    }

    /**
     * Progress is measured from rankingStart when set, otherwise from start.
     */
    fun updateStats(participant: Participant, raceState: RaceState?) {
        val stats = participant.progressAt(participant.rankingStart ?: participant.start)

        // The position column uses the race-wide state, but the time column below uses the
        // participant's own race state.
        binding.positionText.text = when (raceState) {
            // If the race has not started yet, show the start number
            RaceState.BEFORE -> participant.startNumber ?: ""

            // If the race is running or finished, show the position
            else -> participant.getPositionText()
        }
        binding.statusText.text = stats.getStatusText(binding.root.context)
        // Safe to call repeatedly, because every field is overwritten on each call.
        binding.progressRing.progress = stats.getProgress()

        // Time, based on the participant's own race state
        binding.timeText.text = when (participant.state.raceState) {
            // If the race has not started yet, don't show the time
            RaceState.BEFORE -> ""

            // If the race is running, show the duration
            RaceState.DURING -> participant.formatDuration()

            // If the race has finished, show the duration
            RaceState.AFTER -> when (participant.state) {
                // If the participant is disqualified or did not finish, don't show the time
                ParticipantState.DISQUALIFIED, ParticipantState.DID_NOT_FINISH -> ""

                else -> participant.formatDuration()
            }
        }
    }

    /**
     * Clears the image so a recycled row does not briefly show the previous participant's picture.
     */
    override fun onAction() {
        binding.image.bindImageAndClear(binding.image)
        binding.image.setImageDrawable(null)
    }
}
