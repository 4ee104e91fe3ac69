package app.ranking.viewholder

import androidx.lifecycle.LifecycleCoroutineScope
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.feature.applyForFeature
import coil.load
import nu.veldezo.event_core.global.Feature
import nu.veldezo.lechampion.R
import util.DistanceFormatter
import androidx.recyclerview.widget.RecyclerView
import coil.dispose
import app.ui.binding.ParticipantItemBinding
import eventui.ActionListener
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.data.model.RaceState
import kotlinx.coroutines.Job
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
    companion object {
        fun create(
            parent: ViewGroup,
            coroutineScope: LifecycleCoroutineScope,
            onItemClick: (Int) -> Unit
        ): ParticipantRankingViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.include_participant_item, parent, false)
            return ParticipantRankingViewHolder(ParticipantItemBinding.bind(view), coroutineScope, onItemClick as (Any?) -> Unit)
        }
    }

    var stats: Job? = null

    init {
        bindAction(onAction)

        binding.progressRing.setFinishedStrokeColor(ThemeColors.getFinishedStrokeColor())
    }

    /**
     * Progress is measured from rankingStart when set, otherwise from start.
     */
    fun updateStats(participant: Participant, raceState: RaceState?) {
        val stats = participant.progressAt(start = participant.rankingStart ?: participant.start)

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
        binding.progressRing.progress = stats.progress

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
        binding.avatarImage.dispose()
        binding.avatarImage.setImageDrawable(null)
    }

    private fun bindAction(onAction: (Any?) -> Unit) = DistanceFormatter.bindItemClick(this, onAction)

    /** Stops the running live update of this row, if any. */
    fun cancelStats() {
        stats?.cancel()
        stats = null
    }

    /**
     * Shows the participant: avatar or initials, name, follow state, the divider (not on the last
     * row) and the highlight of the selected participant, then the stats once.
     */
    fun bindParticipant(
        participant: Participant,
        selectedParticipantId: Long,
        raceState: RaceState?,
        isLastItem: Boolean,
    ) {
        onAction()
        participant.profile?.avatarUrl?.let { binding.avatarImage.load(it) }
        binding.initialsText.text = participant.initials
        binding.initialsText.isGone = participant.profile?.avatarUrl != null
        binding.nameText.text = participant.fullName
        binding.followButton.applyForFeature(Feature.LIVE_TRACKING, ProfileStateButtonBinder(participant))
        binding.dividerView.isVisible = !isLastItem
        binding.root.isActivated = participant.id == selectedParticipantId
        updateStats(participant, raceState)
    }

    /** Refreshes the stats every second while the participant is running. */
    fun startAutoUpdate(participant: Participant, raceState: RaceState?): Job =
        lifecycleOwner.launchWhenStarted { autoUpdateStats(this, participant, raceState) }
}
