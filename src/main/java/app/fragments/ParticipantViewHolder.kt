/*
 * Holds one participant row with a progress ring and image. The theme colours and the click
 * listener are set once, when the holder is created, so binding a row does not repeat them. The
 * from factory inflates the row for a parent list. onAction clears the image so a reused row does
 * not keep showing the old picture. The coroutine scope is kept on the holder for work tied to the
 * row.
 */
package app.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import coil.dispose
import kotlinx.coroutines.Job
import nu.veldezo.event_core.databinding.ItemParticipantEventBinding
import util.DistanceFormatter
import eventui.ActionListener
import app.event2.ThemeColors

/**
 * Row holder with a live progress ring; statsObserver holds the job driving it while bound.
 */
class ParticipantViewHolder(
    val binding: ItemParticipantEventBinding,
    val coroutineScope: LifecycleCoroutineScope,
    listener: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root), ActionListener {

    /**
     * Null when no update job is running for this row.
     */
    var statsObserver: Job? = null

    /**
     * Runs once for each holder. These settings stay the same when the holder is reused for
     * another row.
     */
    init {
        DistanceFormatter.bindClickListener(this, listener)
        binding.container.backgroundTintList = ThemeColors.backgroundTint()
        binding.progress.setFinishedStrokeColor(ThemeColors.finishedStrokeColor())
    }

    /**
     * The image request is cancelled first. Otherwise a late load could set an image after the
     * drawable has been cleared.
     */
    override fun onAction() {
        binding.image.dispose()
        binding.image.setImageDrawable(null)
    }

    companion object {
        /**
         * The view is inflated with attachToRoot false because the RecyclerView attaches it
         * itself.
         */
        fun from(
            coroutineScope: LifecycleCoroutineScope,
            parent: ViewGroup,
            onItemClick: (Int) -> Unit
        ): ParticipantViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return ParticipantViewHolder(
                ItemParticipantEventBinding.inflate(inflater, parent, false),
                coroutineScope,
                onItemClick
            )
        }
    }
}
