package timeline.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.dispose
import app.ui.binding.ImageItemBinding
import rd.x0_2
import eventui.ActionListener

/**
 * Holder with only an image; content is set elsewhere through the binding.
 */
class ImageViewHolder private constructor(
    private val binding: ImageItemBinding,
    onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root), ActionListener {
    init {
        // The same registration as other image holders, pairing this listener with the click
        // callback.
        x0_2.o(this, onClick)
    }

    /**
     * Cancels the pending load and empties the view so recycled rows start blank.
     */
    override fun onAction() {
        binding.image.dispose()
        binding.image.setImageDrawable(null)
    }

    companion object {
        fun create(parent: ViewGroup, onClick: (Int) -> Unit) = ImageViewHolder(
            ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClick
        )
    }
}
