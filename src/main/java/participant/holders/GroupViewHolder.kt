/*
 * Holds a ListItemBinding rooted at its constraintRoot view and, when created, passes itself and
 * the click listener to DistanceFormatter.setItemClickListener.
 */
package participant.holders

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListItemBinding
import util.DistanceFormatter

class GroupViewHolder(
    val binding: ListItemBinding,
    listener: Function1<*, *>,
) : RecyclerView.ViewHolder(binding.constraintRoot) {
    companion object {}

    init {
        DistanceFormatter.setItemClickListener(this, listener)
    }
}
