/*
 * Feeds a RecyclerView with a mixed list of Participant objects and String markers.
 * submitParticipants builds the list and appends either an "empty" or a "load_next" marker,
 * getItemViewType maps each entry to a view type, and onCreateViewHolder picks the holder for it.
 * While a participant's race is running, binding launches a coroutine that refreshes its stats
 * every second, and the job is stored both on the holder and in activeBindings. Rebinding or
 * recycling cancels a holder's job, and detaching from the RecyclerView cancels all of them
 * through cancelStatsJobs.
 */
package app.fragments

import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ranking.viewholder.EmptyRankingViewHolder
import app.ui.loading.LoadingViewHolder
import coil.load
import app.feature.applyForFeature
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.global.Feature
import kotlin.time.Duration.Companion.seconds

/**
 * Shows participants, followed by a loading item or an empty state item
 */
class ParticipantAdapter(
    private val coroutineScope: LifecycleCoroutineScope,
    private val isGlobal: Boolean = false,
    private val showEmptyState: Boolean = false,
    private val onItemClick: (Any) -> Unit = {},
    private val onEmptyButtonClicked: () -> Unit = {},
    private val onLoadNext: () -> Unit = {}
) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    // Every stats job launched for a running race is added here; entries are only removed by
    // cancelStatsJobs, and cancelling a job that already ended has no effect.
    private val activeBindings = mutableListOf<Job>()

    /**
     * Submits the participants, followed by the empty item or the load next item
     */
    fun submitParticipants(
        participants: List<Participant>,
        hasMore: Boolean = false,
        commitCallback: ((ParticipantAdapter) -> Unit)? = null
    ) {
        val data = buildList<Any> {
            addAll(participants)

            // size counts the participants just added, so the empty item takes priority over the
            // load item: no participants with showEmptyState gives ["empty"] even when hasMore is
            // true, while no participants without it and hasMore true gives ["load_next"].
            if (size == 0 && showEmptyState) {
                add("empty")
            } else if (hasMore) {
                add("load_next")
            }
        }

        // The callback runs once the diff has been applied, so commitCallback sees the adapter
        // with the new list in place.
        submitList(data) { commitCallback?.invoke(this) }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when (holder) {
            is ParticipantViewHolder2 -> {
                val participant = item as Participant
                // lastIndex counts the marker item too, so with [p1, p2, "load_next"] the divider
                // under p2 stays visible and only an item at the very end hides it.
                val isLast = position == currentList.lastIndex

                // Cancel previous stats job if recycled
                holder.statsObserver?.cancel()

                // Reset viewholder
                holder.onAction()

                // Setup follow button
                holder.binding.followButton.applyForFeature(Feature.LIVE_TRACKING) {
                    setProfileState(participant)
                    setLoading(false)
                }

                holder.binding.startNumber.text = participant.startNumber ?: ""

                participant.profile?.avatarUrl?.let { holder.binding.image.load(it) }

                holder.binding.initials.text = participant.initials
                holder.binding.initials.isGone = participant.profile?.avatarUrl != null
                holder.binding.name.text = participant.fullName

                holder.binding.divider.isVisible = !isLast

                // Set up the stats observer
                when (participant.state.raceState) {
                    RaceState.BEFORE,
                    RaceState.AFTER -> holder.bindStats(participant)

                    RaceState.DURING -> {
                        // launchWhenStarted runs the refresh loop only while the lifecycle behind
                        // the scope is at least started; keeping the job on the holder lets the
                        // next bind or recycle stop it before another loop writes into the same
                        // views.
                        val job = holder.coroutineScope.launchWhenStarted { autoUpdateStats(holder, participant) }
                        activeBindings.add(job)
                        holder.statsObserver = job
                    }
                }
            }

            is ParticipantViewHolder -> {
                val participant = item as Participant
                val isLast = position == currentList.lastIndex

                // Cancel previous stats job if recycled
                holder.statsObserver?.cancel()

                // Reset viewholder
                holder.onAction()

                // Setup follow button
                holder.binding.followButton.setProfileState(participant)
                holder.binding.followButton.setLoading(false)

                // Event name
                holder.binding.eventName.text = participant.event?.name
                holder.binding.eventName.isVisible = participant.event != null

                // Load avatar
                participant.profile?.avatarUrl?.let { holder.binding.image.load(it) }

                holder.binding.initials.text = participant.initials
                holder.binding.initials.isGone = participant.profile?.avatarUrl != null

                holder.binding.divider.isVisible = !isLast

                holder.binding.name.text = participant.fullName

                // Get the sport type
                val sport = participant.race?.sport ?: Sport.UNKNOWN
                // An unknown sport, including a missing race, leaves the sport view untouched and
                // hidden.
                if (sport != Sport.UNKNOWN) {
                    holder.binding.sport.setSport(sport)
                }

                holder.binding.sport.isGone = sport == Sport.UNKNOWN

                // Set up the stats observer
                when (participant.state.raceState) {
                    RaceState.BEFORE,
                    RaceState.AFTER -> {
                        val stats = participant.progressAt()
                        holder.binding.progress.progress = stats.progress
                    }

                    RaceState.DURING -> {
                        val job = holder.coroutineScope.launchWhenStarted {
                            // Recomputes progressAt() on the same participant every second,
                            // updating only the progress bar, until the job is cancelled.
                            while (isActive) {
                                holder.binding.progress.progress = participant.progressAt().progress
                                delay(1.seconds.inWholeMilliseconds)
                            }
                        }
                        activeBindings.add(job)
                        holder.statsObserver = job
                    }
                }
            }

            is LoadingViewHolder -> {
                // Load the next page
                onLoadNext()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        if (item is Participant) {
            // Participants use type 0 for ParticipantViewHolder2 unless the adapter is global,
            // which uses type 1; for example [p1, "load_next"] with isGlobal false gives types 0
            // and 2.
            return if (!isGlobal) 0 else 1
        } else if (item is String) {
            when (item) {
                "load_next" -> return 2
                "empty" -> return 3
            }
        }

        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Click callbacks receive the adapter position and look the item up at click time;
            // type 0 passes the participant, type 1 passes its event and does nothing when the
            // event is null.
            0 -> ParticipantViewHolder2.from(coroutineScope, parent) {
                onItemClick(getItem(it) as Participant)
            }
            1 -> ParticipantViewHolder.from(coroutineScope, parent) {
                (getItem(it) as Participant).event?.let { event -> onItemClick(event) }
            }
            // Each bind of this item calls onLoadNext, so reaching the end of the list requests
            // the next page, and the request can repeat if the item is rebound.
            2 -> LoadingViewHolder.factory.create(parent)
            3 -> EmptyRankingViewHolder.create(parent) { onEmptyButtonClicked() }
            else -> LoadingViewHolder.factory.create(parent)
        }
    }

    // Stops the refresh loop of a holder that is being recycled; the cancelled job stays in
    // activeBindings until cancelStatsJobs clears it.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is ParticipantViewHolder2 -> holder.statsObserver?.cancel()
            is ParticipantViewHolder -> holder.statsObserver?.cancel()
            else -> Unit
        }
    }

    // Cancel all running stats coroutines
    fun cancelStatsJobs() {
        activeBindings.forEach { it.cancel() }
        activeBindings.clear()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        cancelStatsJobs()
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = when {
                // Two marker strings never count as the same item, so a changed footer is removed
                // and inserted rather than moved; participants match by id and compare contents
                // with equals, so one with new data is rebound in place.
                oldItem is String && newItem is String -> false
                oldItem is Participant && newItem is Participant -> oldItem.id == newItem.id
                else -> oldItem::class == newItem::class
            }

            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
