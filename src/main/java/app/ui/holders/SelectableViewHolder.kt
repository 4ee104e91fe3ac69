package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import app.event.Marker
import app.ui.binding.RoleToggleBinding

/**
 * Holds the click callback that SelectableClickHandler invokes with a position and marker type.
 */
class SelectableViewHolder private constructor(
    private val binding: RoleToggleBinding,
    val onItemClick: (pos: Int, type: Marker) -> Unit
) : RecyclerView.ViewHolder(binding.linearLayout) {

    companion object
}
