/*
 * Holds one non-global participant row and writes its status, progress and time into the bound
 * views. The adapter's coroutine scope is stored here for the refresh loop, and that loop's job
 * lives in statsObserver so the adapter can cancel it.
 */
package app.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import nu.veldezo.event_core.databinding.ItemParticipantBinding
import coil.dispose
import eventui.ActionListener
import eventui.ItemViewHolder
import util.DistanceFormatter
import kotlinx.coroutines.Job
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.data.model.RaceState
import app.event2.ThemeColors

/**
 * Item view holder for a participant with its follow button and live stats
 */
class ParticipantViewHolder2 private constructor(
    val binding: ItemParticipantBinding,
    val coroutineScope: LifecycleCoroutineScope,
    onClick: (Int) -> Unit
) : ItemViewHolder(binding), ActionListener {

    private val foreground: ConstraintLayout = binding.foreground

    /**
     * Set by the adapter for a running race and cancelled by it on rebind and on recycle.
     */
    var statsObserver: Job? = null

    init {
        // Pass the clicked adapter position
        DistanceFormatter.setItemClickListener(this, onClick)

        // Set theme colors
        binding.background.backgroundTintList = ThemeColors.neutralBackgroundList
        binding.progress.finishedStrokeColor = ThemeColors.actionRegular
    }

    fun bindStats(participant: Participant) {
        val stats = participant.progressAt()

        binding.status.text = stats.getStatusText(binding.root.context)
        binding.progress.progress = stats.progress

        // Time is blank before the start and for finished runners who did not finish or were
        // disqualified; any other finished or running participant shows formatDuration().
        val durationString = with(participant) {
            when (state.raceState) {
                RaceState.BEFORE -> ""
                RaceState.AFTER -> when (state) {
                    // Show no time for DNF or DSQ runners
                    ParticipantState.DID_NOT_FINISH,
                    ParticipantState.DISQUALIFIED,
                    -> ""

                    else -> participant.formatDuration()
                }

                RaceState.DURING -> participant.formatDuration()
            }
        }

        binding.time.text = durationString
    }

    override fun onAction() {
        // Cancelling the pending image request stops a late load from putting the previous
        // participant's avatar into this reused row, and clearing the drawable leaves no avatar
        // for a participant without a URL.
        binding.image.dispose()
        binding.image.setImageDrawable(null)
    }

    override fun getItemView(): View = foreground

    companion object {
        fun from(
            coroutineScope: LifecycleCoroutineScope,
            parent: ViewGroup,
            onItemClick: (Int) -> Unit
        ): ParticipantViewHolder2 {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            val inflater = LayoutInflater.from(parent.context)
            return ParticipantViewHolder2(
                ItemParticipantBinding.inflate(inflater, parent, false),
                coroutineScope,
                onItemClick
            )
        }
    }
}
