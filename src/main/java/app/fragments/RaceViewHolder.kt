/*
 * Holds one row of the race list.
 */
package app.fragments

import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.HorizontalRaceItemBinding
import util.DistanceFormatter

class RaceViewHolder(
    val binding: HorizontalRaceItemBinding,
    onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // The click callback receives the position of the row, which RaceAdapter turns into a
        // race.
        DistanceFormatter.bindClickListener(this, onClick)
    }

    companion object
}
