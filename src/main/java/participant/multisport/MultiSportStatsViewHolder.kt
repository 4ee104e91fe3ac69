/*
 * Shows one sport's icon, distance and duration in a list row. While the race is in progress, a
 * coroutine tied to the lifecycle owner refreshes the duration every second. create inflates the
 * row and checks its three views before binding. bind restarts the timer each time, and
 * releaseTimer stops it when the adapter recycles the row.
 */
package participant.multisport

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemMultisportStatsBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.MultiSportStatsItem
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.lechampion.R
import util.DistanceFormatter

class MultiSportStatsViewHolder(
    val binding: ItemMultisportStatsBinding,
    val lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Checks distance, then duration, then icon, and throws naming the first one that is
         * absent; missingId is moved ahead of each lookup so the message names the right view.
         */
        fun create(parent: ViewGroup, lifecycleOwner: LifecycleOwner): MultiSportStatsViewHolder {
            val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_multisport_stats, parent, false)
            // Binds the inflated views, reporting the first one that is missing
            var missingId = R.id.duration
            val distance = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.distance) as TextView?
            if (distance != null) {
                val duration = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.duration) as TextView?
                if (duration != null) {
                    missingId = R.id.icon
                    val icon = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.icon) as ImageView?
                    if (icon != null) {
                        val binding = ItemMultisportStatsBinding.bind(view)
                        return MultiSportStatsViewHolder(binding, lifecycleOwner)
                    }
                }
            } else {
                missingId = R.id.distance
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }
    /**
     * At most one job per holder; every bind replaces it and a release clears it.
     */
    private var timerJob: Job? = null

    fun bind(item: MultiSportStatsItem, state: RaceState) {
        binding.icon.setImageResource(item.sport.iconRes)

        binding.distance.text =
            DistanceFormatter.formatDistance(item.distance, itemView.context, true, decimals = 2)

        // Cancelling first keeps a rebound row from running two loops, one of them still writing
        // the old item's duration.
        timerJob?.cancel()
        timerJob = null
        when (state) {
            RaceState.DURING -> {
                timerJob = lifecycleOwner.lifecycleScope.launch {
                    // whenStarted suspends the loop while the owner is below STARTED, so the text
                    // is not refreshed in the background, and resumes the loop afterwards.
                    lifecycleOwner.lifecycle.whenStarted {
                        while (isActive) {
                            binding.duration.text = item.formatDuration()
                            delay(1000)
                        }
                    }
                }
            }

            else -> {
                // Any other state shows the duration once, with no timer.
                binding.duration.text = item.formatDuration()
            }
        }
    }

    fun releaseTimer() {
        timerJob?.cancel()
        timerJob = null
    }
}
