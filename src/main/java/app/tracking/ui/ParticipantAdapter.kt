/*
 * Binds participants to list rows, showing name, number, and avatar or initials, plus a live
 * countdown or a start time depending on race state. Each DURING bind launches a countdown job on
 * the holder's scope, stored on the holder and in the adapter's list. Rebinding or recycling
 * cancels the holder's job, and detaching cancels every stored job. DiffUtil matches rows by id
 * and redraws them when the participants differ by equals.
 */
package app.tracking.ui

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import kotlinx.coroutines.Job
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import participantpager.ParticipantViewHolder
import participantpager.duringCountdownCoroutine

class ParticipantAdapter(
    private val coroutineScope: LifecycleCoroutineScope,
    private val onParticipantClick: (Participant) -> Unit
) : ListAdapter<Participant, RecyclerView.ViewHolder>(diffCallback) {
    /**
     * Every countdown job launched since creation; already-cancelled jobs stay here until detach
     * clears the list.
     */
    private val jobs: MutableList<Job>

    init {
        this.jobs = ArrayList<Job>()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ParticipantViewHolder) {
            return
        }

        val participant: Participant = this.getItem(position)
        // A reused holder may still run the previous participant's countdown, so it is cancelled
        // and the views reset before binding.
        holder.countdownJob?.cancel()
        holder.reset()

        holder.binding.followButton.setProfileState(participant)

        // Common
        holder.binding.initials.text = participant.initials
        holder.binding.name.text = participant.fullName
        holder.binding.number.text = participant.positionText


        // Avatar
        participant.profile?.avatarUrl?.let {
            val imageView = holder.binding.image
            imageView.load(it)
        }
        // Initials are a fallback: they are shown only when there is no avatar URL, and hidden
        // once an image is loaded.
        holder.binding.initials.visibility =
            if (participant.profile?.avatarUrl == null) View.VISIBLE else View.GONE

        // Timing
        when (participant.state.raceState) {
            RaceState.DURING -> {
                // The job is kept on the holder and in the list, so a rebind, a recycle or a
                // detach can cancel it.
                holder.coroutineScope.launchWhenStarted {
                    duringCountdownCoroutine(holder, participant)
                }.let {
                    this.jobs.add(it)
                    holder.countdownJob = it
                }
            }

            RaceState.AFTER, RaceState.BEFORE -> holder.bindStartTime(participant)
            else -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ParticipantViewHolder.Companion.create(
            parent,
            this.coroutineScope,
            { position -> this.onParticipantClick(this.getItem(position)) }
        )
    }


    /**
     * Cancels all jobs launched since creation, including ones that rebinds have already
     * cancelled.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.jobs.forEach {
            it.cancel()
        }
        this.jobs.clear()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder !is ParticipantViewHolder) {
            return
        }
        holder.countdownJob?.cancel()
    }

    companion object {
        private val diffCallback: DiffUtil.ItemCallback<Participant> =
            object : DiffUtil.ItemCallback<Participant>() {
                override fun areItemsTheSame(oldItem: Participant, newItem: Participant): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: Participant, newItem: Participant
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }
}
