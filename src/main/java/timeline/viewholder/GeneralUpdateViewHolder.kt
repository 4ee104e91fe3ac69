/*
 * Binds a general timeline update into its row. The factory inflates the layout without attaching
 * it, and the constructor wires a row click that reports the adapter position. Each bind first
 * runs onAction to cancel any pending image load and clear the old picture, so a recycled row does
 * not keep a previous item's image.
 */
package timeline.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.event2.ThemeColors
import coil.dispose
import coil.load
import eventui.ActionListener
import format.formatTime
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.databinding.ItemUpdateGeneralBinding
import util.DistanceFormatter

/**
 * Shows a general update with its image (or the event's), title, subtitle and publish time.
 */
class GeneralUpdateViewHolder private constructor(
    private val binding: ItemUpdateGeneralBinding,
    onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root), ActionListener {
    init {
        DistanceFormatter.bindItemClick(this, onClick)
    }

    fun bindGeneral(item: ListUpdate.General) {
        onAction()
        // An item without its own image falls back to the default image URL. When that is also
        // null, the image view is hidden and nothing is loaded.
        val imageUrl = item.imageUrl ?: ThemeColors.defaultImageUrl()
        binding.image.isVisible = imageUrl != null
        imageUrl?.let { binding.image.load(it) }
        binding.sponsored.isVisible = item.sponsored
        binding.title.text = item.title
        binding.subtitle.text = item.subtitle
        binding.time.text = item.publishedFrom.formatTime(binding.root.context)
    }

    override fun onAction() {
        binding.image.dispose()
        binding.image.setImageDrawable(null)
    }

    companion object {
        fun create(parent: ViewGroup, onClick: (Int) -> Unit) = GeneralUpdateViewHolder(
            ItemUpdateGeneralBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClick
        )
    }
}
