/*
 * Shows a list of selfie actions as rows with an icon and a title. Each view holder reports a
 * tapped adapter position, which this adapter resolves to its action and passes to onItemClick.
 */
package app.events

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import nu.veldezo.event_core.feature.selfie_action.SelfieAction

class SelfieActionAdapter(
    val onItemClick: (SelfieAction) -> Unit,
) : ListAdapter<SelfieAction, SelfieActionViewHolder>(DIFF_CALLBACK) {

    private companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SelfieAction>() {
            // Both checks use identity, so a new list of equal but distinct objects counts as
            // all-new items and every row is rebound.
            override fun areItemsTheSame(oldItem: SelfieAction, newItem: SelfieAction): Boolean = oldItem === newItem
            override fun areContentsTheSame(oldItem: SelfieAction, newItem: SelfieAction): Boolean = oldItem === newItem
        }
    }

    override fun onBindViewHolder(holder: SelfieActionViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        binding.icon.setImageResource(item.iconRes)
        binding.title.setText(item.titleRes)
        // Only the final row hides its divider. With three actions, rows 0 and 1 show a divider
        // and row 2 does not.
        binding.divider.isVisible = position != currentList.lastIndex
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelfieActionViewHolder {
        return SelfieActionViewHolder.create(parent) { onItemClick(getItem(it)) }
    }
}
