/*
 * Binds a featured update row with its image, title, subtitle and formatted publish time. Before
 * each bind, onAction cancels the image request and clears the drawable, so a recycled holder does
 * not keep showing the previous item's picture while the new one loads.
 */
package timeline.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.dispose
import coil.load
import nu.veldezo.event_core.databinding.ItemUpdateFeaturedBinding
import format.formatTime
import nu.veldezo.event_core.data.model.ListUpdate
import util.DistanceFormatter
import eventui.ActionListener

class FeaturedUpdateViewHolder private constructor(
    private val binding: ItemUpdateFeaturedBinding,
    onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root), ActionListener {
    init {
        DistanceFormatter.bindItemClick(this, onClick)
    }

    fun bindFeatured(item: ListUpdate.Featured) {
        onAction()

        // Load image
        binding.image.load(item.imageUrl)

        // Set texts
        binding.title.text = item.title
        binding.subtitle.text = item.subtitle

        // Set time
        binding.time.text = item.publishedFrom.formatTime(binding.root.context)
    }

    /**
     * Also reachable through the ActionListener interface, so outside code can clear the image the
     * same way.
     */
    override fun onAction() {
        binding.image.dispose()
        binding.image.setImageDrawable(null)
    }


    companion object {
        fun create(parent: ViewGroup, onClick: (Int) -> Unit) = FeaturedUpdateViewHolder(
            ItemUpdateFeaturedBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClick
        )
    }
}
