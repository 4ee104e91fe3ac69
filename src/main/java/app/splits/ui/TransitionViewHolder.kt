/*
 * Holds a sport transition row whose view is the binding's root linear layout.
 */
package app.splits.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RoleToggleBinding

class TransitionViewHolder(val binding: RoleToggleBinding) :
    RecyclerView.ViewHolder(binding.asLinearLayout()) {
    companion object
}
