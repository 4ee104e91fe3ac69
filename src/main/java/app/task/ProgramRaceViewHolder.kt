/*
 * Holds one race row's binding, the lifecycle scope its countdown runs in, and that countdown's
 * current job. Holders come only from create, which inflates the row without attaching it to the
 * parent. The init block wires position-based clicks and tints the icon once per holder, not on
 * every bind.
 */
package app.task

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import util.DistanceFormatter
import nu.veldezo.event_core.databinding.ItemProgramRaceBinding
import app.event2.ThemeColors

class ProgramRaceViewHolder private constructor(
    val binding: ItemProgramRaceBinding,
    val coroutineScope: LifecycleCoroutineScope,
    onRaceClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.getRoot()) {

    /**
     * Assigned by the adapter when a countdown starts. Cancelling does not clear it, so it may
     * refer to a finished job.
     */
    var autoUpdateJob: Job? = null

    init {
        DistanceFormatter.bindItemClick(this, onRaceClick)
        binding.icon.setImageTintList(ThemeColors.primaryTint())
    }

    /**
     * Can be called any number of times from bind, recycle and detach, because cancelling a
     * finished or already cancelled job changes nothing.
     */
    fun cancelAutoUpdate() {
        val job = autoUpdateJob
        job?.cancel(null)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            coroutineScope: LifecycleCoroutineScope,
            onRaceClick: (Int) -> Unit
        ): ProgramRaceViewHolder {
            val binding: ItemProgramRaceBinding = ItemProgramRaceBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
            )
            return ProgramRaceViewHolder(
                binding,
                coroutineScope,
                onRaceClick
            )
        }
    }

}
