/*
 * Holds a role toggle binding and exposes onSelect as onItemClick, which SelectableClickHandler
 * calls with position and type.
 */
package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import app.event.UnitType
import app.ui.binding.RoleToggleBinding

class SelectableViewHolder(
    val binding: RoleToggleBinding,
    onSelect: (pos: Int, type: UnitType) -> Unit
) : RecyclerView.ViewHolder(binding.asLinearLayout()) {

    val onItemClick = onSelect

    companion object
}
