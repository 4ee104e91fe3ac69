/*
 * Shows sports as compact colored cards with event counts, taking SportCount lists through
 * ListAdapter and diffing them by sport. CompactCardHolder creates each row and reports taps as
 * positions, which are turned back into the sport at that position for onSportClick; binding sets
 * the card color, white-tinted icon, title and count text.
 */
package app.ui.events

import nu.veldezo.event_core.data.model.sport
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.data.model.SportCount
import nu.veldezo.lechampion.R

class SportCountAdapter(
    private val onSportClick: (Sport) -> Unit,
) : ListAdapter<SportCount, RecyclerView.ViewHolder>(diffCallback) {

    class SportCountDiffCallback : DiffUtil.ItemCallback<SportCount>() {
        override fun areItemsTheSame(oldItem: SportCount, newItem: SportCount): Boolean {
            // Identity is the sport only, so a changed count keeps its row and is then checked by
            // areContentsTheSame.
            return oldItem.sport == newItem.sport
        }

        override fun areContentsTheSame(oldItem: SportCount, newItem: SportCount): Boolean {
            return oldItem == newItem
        }
    }

    companion object {
        val diffCallback = SportCountDiffCallback()
    }

    /**
     * The click lambda looks up the item when tapped, so after a new list is submitted it still
     * names the sport now at that row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int) = CompactCardHolder.create(
        parent,
        { onSportClick(getItem(it).sport) },
    )

    /**
     * The cast holds because onCreateViewHolder only ever returns CompactCardHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CompactCardHolder).binding.apply {
            val item = getItem(position)
            val context = holder.itemView.context
            // The sport color sets the card background, and the icon is tinted white so it stays
            // visible against it.
            val color = item.sport.getColor(context)
            root.setCardBackgroundColor(color)
            image.apply {
                setImageResource(item.sport.iconRes)
                imageTintList = ColorStateList.valueOf(Color.WHITE)
            }
            title.text = context.getString(R.string.events_overview_sport_title, context.getString(item.sport.nameRes))
            // item.count selects the plural form and is also the number shown, e.g. 1 uses the
            // singular wording and 3 the plural.
            eventCount.text = context.resources.getQuantityString(R.plurals.general_events_amount, item.count, item.count)
        }
    }
}
