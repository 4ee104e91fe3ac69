package app.fragments

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.events.list.ImageBindings
import app.ui.binding.CounterHeaderBinding
import core.ActiveCountdown
import util.DistanceFormatter
import eventui.ActionListener
import app.event2.ThemeColors

/**
 * Row holder with a live progress ring; stats holds the countdown driving it while bound.
 */
class ParticipantViewHolder(
    val binding: CounterHeaderBinding,
    val lifecycleOwner: LifecycleOwner,
    listener: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root), ActionListener {

    var stats: ActiveCountdown? = null

    init {
        // Click listener receives the adapter position of this holder.
        DistanceFormatter.bindClickListener(this, listener)
        binding.container.backgroundTintList = ThemeColors.backgroundTint()
        binding.progress.setFinishedStrokeColor(ThemeColors.finishedStrokeColor())
    }

    /**
     * Clears the image request and the drawable so a recycled row shows no stale image.
     */
    override fun onAction() {
        ImageBindings.clearImage(binding.image, "binding.image", binding.image)
        binding.image.setImageDrawable(null)
    }

    companion object
}
