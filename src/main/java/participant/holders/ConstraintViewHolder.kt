/*
 * Holds an ImageItemBinding for a RecyclerView row and, when created, passes itself and the click
 * listener to DistanceFormatter.setItemClickListener.
 */
package participant.holders

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageItemBinding
import util.DistanceFormatter

class ConstraintViewHolder(
    val binding: ImageItemBinding,
    listener: Function1<*, *>,
) : RecyclerView.ViewHolder(binding.root) {
    companion object {}

    init {
        DistanceFormatter.setItemClickListener(this, listener)
    }
}
