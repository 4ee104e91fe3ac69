package app.ranking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoadingBinding
import app.ui.loading.LoadingViewHolder
import app.ui.loading.PlaceholderViewHolder
import app.ranking.viewholder.EmptyRankingViewHolder
import app.ranking.viewholder.ParticipantRankingViewHolder
import app.event2.ThemeColors
import kotlinx.coroutines.Job
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceState

/**
 * Items are Participant objects mixed with the marker strings "load_previous", "load_next" and
 * "empty", each with its own view type.
 */
class ParticipantAdapter(
    private val coroutineScope: LifecycleCoroutineScope,
    private val onParticipantClick: (Participant) -> Unit,
    private val onLoadPrevious: () -> Unit,
    private val onLoadNext: () -> Unit,
    private val onEmptyAction: () -> Unit,
) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * The ranking search's form: a click hands over the participant id, the follow button of a row
     * calls [onParticipantFollowToggled], and empty results offer no action.
     */
    constructor(
        coroutineScope: LifecycleCoroutineScope,
        onParticipantClick: (Long) -> Unit,
        onLoadNextPage: () -> Unit,
        onLoadPreviousPage: () -> Unit,
        onParticipantFollowToggled: (Participant) -> Unit,
    ) : this(coroutineScope, { participant: Participant -> onParticipantClick(participant.id) }, onLoadPreviousPage, onLoadNextPage, {}) {
        this.onParticipantFollowToggled = onParticipantFollowToggled
    }

    /** The follow button's action of each row; without it the button only shows the state. */
    var onParticipantFollowToggled: ((Participant) -> Unit)? = null

    /** The race of the results; its state decides how the rows show progress. */
    var race: Race? = null
        set(value) {
            field = value
            raceState = value?.state
            notifyDataSetChanged()
        }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            // Two marker strings never count as the same item, so any marker change is treated as
            // a remove and insert, which rebinds and calls the load callbacks again.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return when {

                    // Marker strings are never treated as the same item
                    oldItem is String && newItem is String -> false

                    // Compare participants
                    oldItem is Participant && newItem is Participant -> oldItem.id == newItem.id

                    // Otherwise compare the item types
                    else -> oldItem::class ==  newItem::class
                }
            }

            // Participants are compared by equality, so a change to any field rebinds the row.
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * List of jobs that need to be cancelled when the adapter is detached
     */
    private val pendingJobs = mutableListOf<Job>()

    /**
     * The state of the active race
     */
    var raceState: RaceState? = null

    /** Whether to show the empty state if the adapter is empty */
    val showEmpty: Boolean = true

    /**
     * The ID of the currently selected [Participant]
     */
    var selectedParticipantId: Long = -1L

    /**
     * Types: 0 participant, 1 load previous, 2 load next, 3 empty; anything unknown falls back to
     * the participant type.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is Participant -> 0
        "load_previous" -> 1
        "load_next" -> 2
        "empty" -> 3
        else -> 0
    }

    /**
     * Live update jobs belong to this adapter, so detaching stops them all.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Cancel all pending jobs
        pendingJobs.forEach { it.cancel() }
        // The list is cleared so that jobs already cancelled are not held.
        pendingJobs.clear()
    }

    /**
     * A recycled holder may show another participant next, so its running update is stopped.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is ParticipantRankingViewHolder -> {
                // Cancel the running job for the participant
                holder.stats?.cancel()
            }

            else -> Unit
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Get the associated item
        val item = getItem(position)

        // Bind the holder
        when (holder) {
            is ParticipantRankingViewHolder -> {
                // Type 0 is only made for Participant items, so the cast holds for participant
                // rows.
                val participant = item as Participant
                val state = raceState

                // Check whether this is the last item in our list
                val isLastItem = position == currentList.lastIndex

                // Any update left from an earlier bind is stopped before this participant is
                // bound.
                holder.stats?.cancel()
                holder.cancelStats()

                // Bind the participant
                holder.bindParticipant(
                    participant= participant,
                    selectedParticipantId = selectedParticipantId,
                    raceState = state,
                    isLastItem = isLastItem,
                )
                onParticipantFollowToggled?.let { toggle ->
                    holder.binding.followButton.setOnClickListener { toggle(participant) }
                }

                // Start the live updating timer if the participant is running
                when (participant.state.raceState) {
                    // Only a running participant gets a repeating update; the job is kept both on
                    // the holder and in pendingJobs so that recycling or detaching can cancel it.
                    RaceState.DURING -> {

                        // Start a timer to update the participant's statistics
                        val job = holder.startAutoUpdate(participant, state)

                        // Add the scheduled job to the list of pending jobs
                        pendingJobs.add(job)

                        // Set the job
                        holder.stats = job
                    }

                    // Before or after the race the stats do not change, so one update is enough.
                    RaceState.BEFORE,
                    RaceState.AFTER-> {
                        holder.updateStats(participant, state)
                    }

                    else -> Unit
                }


            }

            is PlaceholderViewHolder -> onLoadPrevious()
            is LoadingViewHolder -> onLoadNext()
        }
    }

    /**
     * View types must match getItemViewType; unknown types fall back to a loading row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                ParticipantRankingViewHolder.create(
                    parent = parent,
                    coroutineScope = coroutineScope,
                    onItemClick = {
                        onParticipantClick(getItem(it) as Participant)
                    },
                )
            }

            1 -> {
                val binding = LoadingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false,
                )
                // The progress bar is tinted with the current accent color at creation, so rows
                // made earlier keep their old tint.
                binding.progressBar.indeterminateTintList = ThemeColors.accentColorStateList()
                PlaceholderViewHolder(binding)
            }

            2 -> LoadingViewHolder.factory.create(parent)

            // The empty row's action calls onEmptyAction.
            3 -> EmptyRankingViewHolder.FACTORY(parent)  {
                onEmptyAction()
            }

            else -> LoadingViewHolder.factory.create(parent)
        }
    }

    /**
     * Bind a list of participants to the adapter, with optional "load previous" and "load next" items.
     */
    fun setParticipants(participants: List<Participant>, showPrevious: Boolean, showNext: Boolean) {
        // Order: an optional "load previous" marker, then the participants, then either "empty" or
        // "load next".
        val items = mutableListOf<Any>()
        if (showPrevious) items.add("load_previous")
        items.addAll(participants)
        when {
            // "empty" is added only when the list has nothing, not even "load previous", and then
            // "load next" is left out.
            items.isEmpty() && showEmpty -> items.add("empty")
            else -> if (showNext) items.add("load_next")
        }
        submitList(items)
    }
}
