package app.events.list

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.databinding.ItemEventRowBinding
import nu.veldezo.event_core.databinding.ItemEventRowMoreBinding
import nu.veldezo.lechampion.R

/**
 * Lists events as rows (name, date and city, favourite star). While more pages exist a last row
 * asks for the next one ([onRetry]) as soon as it is shown.
 */
class EventsAdapter(
    private val onEventClick: (Event) -> Unit,
    private val onFavoriteClick: (Event) -> Unit,
    private val onRetry: () -> Unit,
    private val showFavorite: Boolean = true,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The search screen's form: a tap reports the selection at once, and opens the event unless
     * another one was opened within the last half second.
     */
    constructor(
        searching: Boolean,
        onEventSelected: (Event) -> Unit,
        onEventSelectedDebounced: (Event) -> Unit,
        onLoadMore: () -> Unit,
    ) : this(DebouncedClick(onEventSelected, onEventSelectedDebounced), {}, onLoadMore, !searching)

    private var events: List<Event> = emptyList()
    private var hasMore = false

    /** Replaces the rows; [hasMore] adds the row that loads the next page. */
    fun setEvents(events: List<Event>, hasMore: Boolean) {
        this.events = events
        this.hasMore = hasMore
        // Every row is rebound, including the more row, so onRetry fires again whenever hasMore
        // stays true.
        notifyDataSetChanged()
    }

    /**
     * A null list shows as empty, with no more row.
     */
    fun submitList(events: List<Event>?) = setEvents(events.orEmpty(), false)

    fun submitData(events: List<Event>) = setEvents(events, false)

    /** Shows the new favourite state of [event] in its row. */
    fun submitFavouriteEvents(event: Event?) {
        // A null event or an id not in the list gives -1, and the call changes nothing.
        val index = events.indexOfFirst { it.id == event?.id }
        if (event == null || index < 0) return
        // Replaces the list with a copy, so the list passed to setEvents is never modified.
        events = events.toMutableList().also { it[index] = event }
        notifyItemChanged(index)
    }

    /**
     * For example, 20 events with hasMore give 21 rows, and position 20 is the more row.
     */
    override fun getItemCount() = events.size + if (hasMore) 1 else 0

    /**
     * Type 0 is an event row and type 1 the more row; onCreateViewHolder relies on these values.
     */
    override fun getItemViewType(position: Int) = if (position < events.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            EventHolder(ItemEventRowBinding.inflate(inflater, parent, false))
        } else {
            MoreHolder(ItemEventRowMoreBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EventHolder) {
            val event = events[position]
            holder.binding.name.text = event.name
            // An empty date or city is dropped, so no separator dangles: "date • city", or just
            // the one present.
            holder.binding.details.text = listOf(event.formatDate(), event.city).filter { it.isNotEmpty() }.joinToString(" • ")
            holder.binding.favorite.isVisible = showFavorite
            holder.binding.favorite.setImageResource(if (event.isFavorite) R.drawable.ic_star else R.drawable.ic_star_line)
            // The listeners are rebound on every bind and capture this position's event.
            holder.binding.root.setOnClickListener { onEventClick(event) }
            holder.binding.favorite.setOnClickListener { onFavoriteClick(event) }
        } else {
            // The last row is shown: ask for the next page
            onRetry()
        }
    }

    class EventHolder(val binding: ItemEventRowBinding) : RecyclerView.ViewHolder(binding.root)

    class MoreHolder(val binding: ItemEventRowMoreBinding) : RecyclerView.ViewHolder(binding.root)

    private class DebouncedClick(
        private val onClick: (Event) -> Unit,
        private val onDebouncedClick: (Event) -> Unit,
    ) : (Event) -> Unit {
        /**
         * Starts at 0, so the first tap opens an event.
         */
        private var lastOpened = 0L

        override fun invoke(event: Event) {
            // The selection is reported on every tap, even when opening is suppressed.
            onClick(event)
            val now = SystemClock.elapsedRealtime()
            // Measured from the last opening, not the last tap. Taps at 1000, 1300 and 1600 ms
            // open at 1000 and 1600 only.
            if (now - lastOpened >= 500L) {
                lastOpened = now
                onDebouncedClick(event)
            }
        }
    }
}
