/*
 * Holds one race row's binding so that RaceAdapter can reach its views.
 */
package app.eventdetail

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ConstraintBinding

class RaceViewHolder(
    val binding: ConstraintBinding
) : RecyclerView.ViewHolder(
    binding.root
) {
    companion object
}
