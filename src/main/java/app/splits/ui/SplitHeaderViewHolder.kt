/*
 * Holds a split header row whose view is the binding's root linear layout.
 */
package app.splits.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RoleToggleBinding

class SplitHeaderViewHolder(binding: RoleToggleBinding) :
    RecyclerView.ViewHolder(binding.asLinearLayout()) {
    companion object
}
