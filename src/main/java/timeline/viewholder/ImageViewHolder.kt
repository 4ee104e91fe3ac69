/*
 * Row holder that shows a single image loaded from a URL, with taps passed to
 * DistanceFormatter.bindItemClick along with the supplied position callback.
 */
package timeline.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.dispose
import coil.load
import nu.veldezo.event_core.databinding.ItemTimelineImageBinding
import util.DistanceFormatter
import eventui.ActionListener

class ImageViewHolder private constructor(
    private val binding: ItemTimelineImageBinding,
    onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root), ActionListener {
    init {
        DistanceFormatter.bindItemClick(this, onClick)
    }

    override fun onAction() {
        // Cancels any pending load and blanks the view, so a reused holder shows no stale image.
        binding.image.dispose()
        binding.image.setImageDrawable(null)
    }

    /** Loads the row's image. */
    fun bind(url: String) {
        // Coil starts the request asynchronously, and the view updates when it completes.
        binding.image.load(url)
    }

    companion object {
        fun create(parent: ViewGroup, onClick: (Int) -> Unit) = ImageViewHolder(
            ItemTimelineImageBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClick
        )
    }
}
