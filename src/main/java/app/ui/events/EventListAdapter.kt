/*
 * Shows a mixed list of events and "show all" cards as RecyclerView rows. getItemViewType maps
 * each item's class to 0 or 1, onCreateViewHolder builds the matching holder with click lambdas,
 * and onBindViewHolder fills it. Event rows are rebuilt in full on every bind: holder.clear() runs
 * first, then the sport chips from the last bind are removed by the flow's referenced ids before
 * new chips are added. onViewRecycled gives holders that listen for actions one more call when
 * their row leaves for reuse.
 */
package app.ui.events

import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.extensions.onLaidOut
import coil.load
import eventui.ActionListener
import nu.veldezo.event_core.components.SportChip
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Sport
import app.country.flagRes
import app.event.summary.ShowAllItem
import nu.veldezo.lechampion.R

/**
 * When onShowAllClick is null, tapping a show-all card does nothing.
 */
class EventListAdapter(
    private val onEventClick: (Event) -> Unit,
    private val onFavoriteClick: (Event) -> Unit,
    private val onShowAllClick: ((ShowAllItem) -> Unit)?,
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    class EventDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if (oldItem is Event && newItem is Event) {
                oldItem.id == newItem.id
            } else {
                // Items other than events have no id, so two items of the same class count as the
                // same row and are then compared by content.
                oldItem::class == newItem::class
            }
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Relies on equals, so items need value equality to avoid rebinding every row on each
            // submit.
            return oldItem == newItem
        }
    }

    companion object {
        /**
         * One shared instance serves every adapter, which works because the callback keeps no
         * state.
         */
        val diffCallback = EventDiffCallback()
    }

    // 0 = event, 1 = "show all" item
    override fun getItemViewType(position: Int): Int {
        // Any item that is neither an event nor a show-all item falls back to the event layout and
        // would fail the Event cast when bound.
        return when (getItem(position)) {
            is Event -> 0
            is ShowAllItem -> 1
            else -> 0
        }
    }

    /**
     * View type 0 gets the event row and any other value gets the show-all card. The lambdas call
     * getItem with the int the holder passes when tapped, so they read the list that is current at
     * click time, not the item from the last bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            EventImageHolder.create(
                parent,
                { onEventClick(getItem(it) as Event) },
                { onFavoriteClick(getItem(it) as Event) },
            )
        } else {
            FeaturedCardHolder.create(
                parent,
                { onShowAllClick?.invoke(getItem(it) as ShowAllItem) },
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is EventImageHolder -> holder.binding.apply {
                val event = item as Event
                val context = holder.itemView.context

                // Clear images for view recycling
                holder.clear()

                // A null URL skips the load and leaves the view as clear() left it.
                event.imageUrl?.let { image.load(it) }
                event.logoUrl?.let { logo.load(it) }
                // The star is filled for favorites and outlined otherwise. It is set on every bind
                // because the holder may have shown another event before.
                favorite.setImageResource(
                    if (event.isFavorite) {
                        R.drawable.ic_star
                    } else {
                        R.drawable.ic_star_line
                    }
                )

                name.text = event.name
                date.text = event.formatDate()
                location.text = event.city
                // The separator only shows when both the date and the city are non-empty.
                bullet.isGone = event.formatDate().isEmpty() || event.city.isEmpty()
                flag.setImageResource(event.country.flagRes)

                // All sports for this event, limited to 6
                val allSports: List<Sport> = event.allSports.take(6)

                // Clear existing views
                sportsFlow.referencedIds.forEach { referencedId ->
                    sportsContainer.removeView(sportsContainer.findViewById(referencedId))
                }

                // Chips collapse whenever more than one sport is taken, counted before unknown
                // sports are dropped, so one real sport plus an unknown one still collapses.
                val collapse = allSports.size > 1
                // Create and add new views
                val chipIds = ArrayList<Int>()
                // Unknown sports get no chip, so fewer than six chips can be shown even when six
                // sports were taken.
                allSports.filterNot { it == Sport.UNKNOWN }.forEach { sport ->
                    val chip = SportChip(context)
                    chip.sport = sport
                    chip.collapsed = collapse
                    // The chip id is stored so the next bind can find and remove this chip again
                    // through the flow's referenced ids.
                    chipIds.add(chip.id)
                    // Chips go into sportsContainer, while the flow holds only their ids. Both
                    // must agree, or the removal loop above would miss views on the next bind.
                    sportsContainer.addView(chip)
                }
                // Replaces the old referenced ids, which were used above to remove the previous
                // chips from the recycled row.
                sportsFlow.referencedIds = chipIds.toIntArray()

                // Asks the flow to lay out again after its size is known, because its referenced
                // views changed.
                sportsFlow.onLaidOut(FlowRelayout)
            }
            is FeaturedCardHolder -> holder.binding.apply {
                val item = item as ShowAllItem
                val resources = root.resources
                // The count both picks the plural form and fills the number, so a count of 1 gives
                // the singular text.
                eventCount.text = resources.getQuantityString(R.plurals.general_events_amount, item.count, item.count)
            }
        }
    }

    /**
     * Runs before the holder goes back to the pool, so whatever onAction clears is already gone
     * when onBindViewHolder reuses the holder.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is ActionListener) {
            // Lets holders that listen for actions react when their row is recycled.
            holder.onAction()
        }
    }

}
