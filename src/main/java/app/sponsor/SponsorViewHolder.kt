/*
 * Wraps one sponsor item binding and registers its Int click callback at creation, which the
 * adapter treats as a position.
 */
package app.sponsor

import androidx.recyclerview.widget.RecyclerView
import util.bindItemClick as setUniqueOnClickListener

class SponsorViewHolder(
    val binding: ItemSponsorBinding,
    onClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.`root`) {

    init {
        `setUniqueOnClickListener`(onClick)
    }
}
