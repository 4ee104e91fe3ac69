/*
 * Binds races to program rows and runs a live countdown only for races that have not started. Each
 * countdown is a coroutine tied to the row's lifecycle scope. It is recorded both on the holder,
 * for per-row cancellation, and in the adapter's job list, for bulk cancellation on detach.
 * Binding, recycling and window attach/detach cancel and restart these jobs so a reused row never
 * shows another race's countdown.
 */
package app.task

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.lechampion.R

class ProgramAdapter(
    val coroutineScope: LifecycleCoroutineScope,
    val onRaceClick: (Race) -> Unit
) : ListAdapter<Race, ProgramRaceViewHolder>(diffCallback) {

    /**
     * Holds every countdown job launched by this adapter. Entries are removed only when the
     * adapter is detached from its RecyclerView, where all of them are cancelled.
     */
    val jobs: ArrayList<Job> = ArrayList<Job>()

    /**
     * Made public so RaceItemClickLambda can map a clicked position to its Race.
     */
    public override fun getItem(position: Int): Race = super.getItem(position)

    public override fun onBindViewHolder(
        holder: ProgramRaceViewHolder,
        position: Int
    ) {
        val race: Race = getItem(position)
        // The last row hides its divider, so list changes that move the last position need a
        // rebind to update it.
        val isLastRace: Boolean = position == currentList.lastIndex
        // Stops any countdown from this holder's previous binding before the row is reused;
        // otherwise the old loop would keep overwriting the status text.
        holder.cancelAutoUpdate()
        // BEFORE and DURING share the start icon; only AFTER shows the finish icon.
        val icon: Icon = when (race.state) {
            RaceState.BEFORE -> {
                Icon.START
            }
            RaceState.DURING -> {
                Icon.START
            }
            RaceState.AFTER -> {
                Icon.FINISH
            }
        }
        holder.binding.icon.setImageResource(icon.imageRes)
        holder.binding.name.setText(race.name)
        holder.binding.divider.setVisibility(
            if (isLastRace) View.GONE
            else View.VISIBLE
        )
        val context: Context = holder.binding.getRoot().getContext()
        when (race.state) {
            RaceState.BEFORE -> {
                // Only the first character of each unit string is passed on. A string "days" would
                // give 'd' in the countdown format.
                val days: Char = context.getString(R.string.timeline_counter_unit_days).first()
                val hours: Char = context.getString(R.string.timeline_counter_unit_hours).first()
                val minutes: Char = context.getString(R.string.timeline_counter_unit_minutes).first()
                val seconds: Char = context.getString(R.string.timeline_counter_unit_seconds).first()
                // launchWhenStarted pauses the loop while the lifecycle is below STARTED. The loop
                // ends when its job is cancelled here or when the lifecycle is destroyed.
                val activeCountdown: Job = holder.coroutineScope.launchWhenStarted {
                    autoUpdateStatus(
                        race,
                        holder,
                        days,
                        hours,
                        minutes,
                        seconds
                    )
                }
                jobs.add(activeCountdown)
                holder.autoUpdateJob = activeCountdown
            }
            RaceState.DURING -> {
                holder.binding.status.setText(
                    context.getString(R.string.program_race_status_during)
                )
            }
            RaceState.AFTER -> {
                holder.binding.status.setText(
                    context.getString(R.string.program_race_status_after)
                )
            }
        }
    }

    public override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProgramRaceViewHolder {
        // Clicks reach the holder as positions; RaceItemClickLambda resolves them through getItem
        // before calling onRaceClick.
        return ProgramRaceViewHolder.Companion.create(
            parent,
            coroutineScope,
            RaceItemClickLambda(this)
        )
    }

    public override fun onDetachedFromRecyclerView(
        recyclerView: RecyclerView
    ) {
        // Cancels every recorded job, including ones for rows already recycled; cancelling a
        // finished job has no effect.
        val iterator: Iterator<Job> = jobs.iterator()
        while (iterator.hasNext()) {
            iterator.next().cancel(null)
        }
        jobs.clear()
    }

    public override fun onViewRecycled(
        holder: ProgramRaceViewHolder
    ) {
        holder.cancelAutoUpdate()
    }

    public override fun onViewDetachedFromWindow(
        holder: ProgramRaceViewHolder
    ) {
        holder.cancelAutoUpdate()
    }

    public override fun onViewAttachedToWindow(
        holder: ProgramRaceViewHolder
    ) {
        // Restarts the countdown that was cancelled when the row left the window.
        val position: Int = holder.adapterPosition
        // Only BEFORE rows have a countdown to restart. NO_POSITION means the holder no longer
        // maps to an item, so getItem is not called for it. Each rebind adds one more job to jobs.
        if (position != RecyclerView.NO_POSITION && getItem(position).state == RaceState.BEFORE) {
            onBindViewHolder(holder, position)
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<Race>() {

        public override fun areItemsTheSame(
            oldItem: Race,
            newItem: Race
        ): Boolean {
            // Rows are matched by raceId, so a race whose fields change keeps its row and is only
            // rebound.
            return oldItem.raceId == newItem.raceId
        }

        public override fun areContentsTheSame(
            oldItem: Race,
            newItem: Race
        ): Boolean {
            // Any difference reported by Race's equals triggers a rebind, which restarts that
            // row's countdown.
            return oldItem == newItem
        }

    }

    companion object {
        val diffCallback: DiffCallback = DiffCallback()
    }

}
