/*
 * Binds a mixed list of Participant, Profile, String and other items to a RecyclerView, choosing
 * one of four view types from each item's runtime class. Participant and profile rows show an
 * avatar or initials, a name and a progress value. When the race state is DURING, a coroutine
 * keeps the progress updated live, and its job is stored both on the holder and in the shared jobs
 * list. Each holder's job is cancelled before it is rebound and when it is recycled, and every
 * tracked job is cancelled when the adapter is detached. Clicks go to the constructor callbacks;
 * item clicks look up the current item through getItem when the click happens.
 */
package app.timeline

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.event.TintPair
import app.event2.ThemeColors
import coil.load
import eventui.ActionListener
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.lechampion.R
import kotlinx.coroutines.Job
import timeline.viewholder.ClickableViewHolder
import timeline.viewholder.HorizontalParticipantViewHolder
import timeline.viewholder.HorizontalProfileViewHolder
import timeline.viewholder.ParticipantCardViewHolder
import timeline.viewholder.updateLiveProgress

internal class ParticipantListAdapter(
    private val coroutineScope: LifecycleCoroutineScope,
    private val onItemClick: (Any) -> Unit,
    private val onPlaceholderClick: () -> Unit,
    private val onAddClick: () -> Unit
) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Every live-progress job started by a bind is added here and is only removed on detach, so
     * the list grows with each DURING bind until then.
     */
    private val jobs = ArrayList<Job>()

    // A "no_profile" string item stands for the placeholder shown when there is no profile
    override fun getItemViewType(position: Int): Int = when {
        getItem(position) is Participant -> TYPE_PARTICIPANT
        getItem(position) is Profile -> TYPE_PROFILE
        // Any other item, including a string other than "no_profile", falls through to the
        // add-participant type.
        getItem(position) is String && getItem(position) == "no_profile" -> TYPE_PLACEHOLDER
        else -> TYPE_ADD_PARTICIPANT
    }

    /**
     * Branches on the holder's class rather than the view type; the add-participant holder is not
     * bound here at all.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        if (holder is HorizontalParticipantViewHolder) {
            val participant = item as Participant
            // Stops the updater left from the holder's previous item, so two live jobs never write
            // to the same views.
            holder.statsJob?.cancel(null)
            holder.onAction()
            holder.binding.followButton.setProfileState(participant)
            holder.binding.followButton.setLoading(false)
            // The image is loaded only when a URL exists; with no URL, the initials shown below
            // take its place.
            val link = participant.profile?.avatarUrl
            if (link != null) {
                holder.binding.image.load(link)
            }
            holder.binding.initials.text = participant.initials
            holder.binding.initials.visibility = if (participant.profile?.avatarUrl == null) View.VISIBLE else View.GONE
            holder.binding.name.text =
                if (participant.isLinkedParticipant) holder.binding.root.context.getString(R.string.timeline_you) else participant.fullName
            // Race states other than BEFORE, AFTER and DURING leave the progress view as it is.
            when (participant.state.raceState) {
                RaceState.BEFORE, RaceState.AFTER -> {
                    // Races that have not started or have finished show one static progress
                    // snapshot.
                    val progressOptions = participant.progressAt()
                    holder.binding.progress.setProgress(progressOptions.progress)
                }

                RaceState.DURING -> {
                    // Live races keep updating until the job is cancelled on rebind, recycle or detach
                    val job = holder.coroutineScope.launchWhenStarted { holder.updateLiveProgress(participant) }
                    // Tracked twice: in jobs for bulk cancellation on detach, and on the holder
                    // for cancellation on rebind or recycle.
                    jobs += job
                    holder.statsJob = job
                }

                else -> {}
            }
        } else if (holder is HorizontalProfileViewHolder) {
            // Follows the same pattern as the participant branch, but the name is always the "your
            // profile" string. Progress comes from the profile's attached participant, if there is
            // one.
            val profile = item as Profile
            holder.statsJob?.cancel(null)
            holder.onAction()

            holder.binding.initials.text = profile.initials
            holder.binding.name.text = holder.binding.root.context.getString(R.string.timeline_your_profile)
            profile.avatarUrl?.let { link ->
                holder.binding.image.load(link)
            }
            holder.binding.initials.visibility = if (profile.avatarUrl == null) View.VISIBLE else View.GONE
            profile.participant?.let {
                when (it.state.raceState) {
                    RaceState.BEFORE, RaceState.AFTER -> {
                        val progressOptions = it.progressAt()
                        holder.binding.progress.setProgress(progressOptions.progress)
                    }

                    RaceState.DURING -> {
                        val job = holder.coroutineScope.launchWhenStarted { holder.updateLiveProgress(it) }
                        jobs += job
                        holder.statsJob = job
                    }

                    else -> {}
                }
            }
        } else if (holder is ParticipantCardViewHolder) {
            // The placeholder card's button always gets the add icon with the theme's primary
            // tint.
            holder.binding.followButton.setProfileState(TintPair(ThemeColors.primaryColorStateList, R.drawable.ic_add))
            holder.binding.followButton.setLoading(false)
        }
    }

    /**
     * viewType comes from getItemViewType; TYPE_PROFILE and any unknown value both create a
     * profile holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_PARTICIPANT -> HorizontalParticipantViewHolder.Companion(coroutineScope, parent) { onItemClick(getItem(it)) }
        TYPE_PLACEHOLDER -> ParticipantCardViewHolder.Companion(parent) { onPlaceholderClick() }
        TYPE_ADD_PARTICIPANT -> ClickableViewHolder.Companion(parent) { onAddClick() }
        else -> HorizontalProfileViewHolder.Companion(coroutineScope, parent) { onItemClick(getItem(it)) }
    }

    /**
     * Cancels all tracked jobs at once, which also covers holders that were never recycled.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        jobs.forEach { it.cancel(null) }
        jobs.clear()
    }

    /**
     * Stops a holder's live updates as soon as it is recycled, so the job doesn't keep writing to
     * a view about to show another item.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is ActionListener) {
            holder.onAction()
        }
        if (holder is HorizontalParticipantViewHolder) {
            holder.statsJob?.cancel(null)
        } else if (holder is HorizontalProfileViewHolder) {
            holder.statsJob?.cancel(null)
        }
    }

    companion object {
        private const val TYPE_PARTICIPANT = 0
        private const val TYPE_PLACEHOLDER = 1
        private const val TYPE_PROFILE = 2
        private const val TYPE_ADD_PARTICIPANT = 3

        /**
         * Profiles and participants match by id, and any other pair matches when both have the
         * same class. For example, a Profile and a Participant with equal ids are different items,
         * because their classes differ.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
                oldItem is Profile && newItem is Profile -> oldItem.id == newItem.id
                oldItem is Participant && newItem is Participant -> oldItem.id == newItem.id
                else -> oldItem::class == newItem::class
            }

            // Content equality relies on each type's equals, so any changed field triggers a
            // rebind.
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }
    }

}
