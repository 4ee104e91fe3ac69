package app.fragments

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageItemBinding
import util.DistanceFormatter

/**
 * Holder for one race chip; the click callback receives the adapter position.
 */
class RaceViewHolder(
    val binding: ImageItemBinding,
    onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.linearRoot) {
    init {
        DistanceFormatter.bindClickListener(this, onClick)
    }

    companion object
}
