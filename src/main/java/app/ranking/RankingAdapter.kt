/*
 * Shows rankings as a list of names, with the selected one in the accent color and the others in
 * the theme's subtitle color. Rows are matched by ranking id and rebound when the wrapper items
 * are unequal. A click travels from the view holder as a position, through
 * RankingItemClickHandler, to onItemClick with the ranking at that position.
 */
package app.ranking

import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.ListAdapter
import app.event.SelectableRanking
import app.event2.ThemeColors
import app.extensions.getColorFromAttr
import nu.veldezo.event_core.data.model.Ranking
import nu.veldezo.lechampion.R

class RankingAdapter(
    val onItemClick: (Ranking) -> Unit,
) : ListAdapter<SelectableRanking, RankingViewHolder>(DIFF_CALLBACK) {

    companion object {
        /** DiffUtil callback for [SelectableRanking] items. */
        private val DIFF_CALLBACK = RankingDiffCallback()
    }

    /**
     * DiffUtil callback implementation for [SelectableRanking].
     */
    class RankingDiffCallback : androidx.recyclerview.widget.DiffUtil.ItemCallback<SelectableRanking>() {
        override fun areItemsTheSame(oldItem: SelectableRanking, newItem: SelectableRanking): Boolean {
            return oldItem.ranking.id == newItem.ranking.id
        }

        override fun areContentsTheSame(oldItem: SelectableRanking, newItem: SelectableRanking): Boolean {
            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: RankingViewHolder, position: Int) {
        val item = getItem(position)
        // Only the row at the current list's last index hides its space, so the list has no gap
        // after its final row.
        val isLast = position == currentList.lastIndex

        holder.binding.apply {
            // Ranking name
            name.text = item.ranking.name

            // Color the item based on the selected state
            name.setTextColor(
                when (item.selected) {
                    true -> ThemeColors.accentColor()
                    false -> root.getColorFromAttr(R.attr.subtitleTextColor)
                }
            )

            // Hide the space for the last item in the list
            space.isGone = isLast
        }
    }

    /**
     * Each holder gets a handler bound to this adapter, so a click reads the ranking from the list
     * that is current when the click happens.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingViewHolder =
        RankingViewHolder.create(parent, RankingItemClickHandler(this))

}
