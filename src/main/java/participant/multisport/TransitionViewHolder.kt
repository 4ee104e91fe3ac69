/*
 * Shows the time between two sports in a transition row, in the same way as the stats rows: it
 * ticks every second during a race and is static otherwise. create inflates the transition layout
 * and builds a TextRowBinding by hand. bind and releaseTimer manage the single refresh job.
 */
package participant.multisport

import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.event.MultiSportStatsTransition
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.lechampion.R
import viewbinding.TextRowBinding

class TransitionViewHolder(
    val binding: TextRowBinding,
    val lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup, lifecycleOwner: LifecycleOwner): TransitionViewHolder {
            val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_multisport_stats_transition, parent, false)
            // Only the duration view is required; if it is absent, create throws with that view's
            // resource name.
            val duration = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.duration) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.duration)
                )
            // The root is cast to LinearLayoutCompat, so the layout's root must be that type or
            // the cast throws.
            val binding = TextRowBinding(view as LinearLayoutCompat, duration, 4)
            return TransitionViewHolder(binding, lifecycleOwner)
        }
    }
    private var timerJob: Job? = null

    fun bind(item: MultiSportStatsTransition, state: RaceState) {
        // Cancelling before relaunching means one holder never runs two update loops.
        timerJob?.cancel()
        timerJob = null
        when (state) {
            RaceState.DURING -> {
                timerJob = lifecycleOwner.lifecycleScope.launch {
                    lifecycleOwner.lifecycle.whenStarted {
                        // isActive ends the loop once releaseTimer or the next bind cancels the
                        // job.
                        while (isActive) {
                            binding.duration.text = item.getDurationText()
                            delay(1000)
                        }
                    }
                }
            }

            else -> {
                binding.duration.text = item.getDurationText()
            }
        }
    }

    fun releaseTimer() {
        timerJob?.cancel()
        timerJob = null
    }
}
