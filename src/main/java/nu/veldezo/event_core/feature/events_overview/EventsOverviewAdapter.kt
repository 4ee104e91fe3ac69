/*
 * Fills the events overview as one vertical list whose rows are section headers, nested lists of
 * sport counts, per-category event lists and a block of country buttons. onCreateViewHolder turns
 * each holder's callbacks into EventFilterPreset values for onFilterClick. onBindViewHolder fills
 * the holders, swaps their item decorations and restores nested scroll offsets. savedStates links
 * the two: it is written in onViewRecycled for holders with a layout manager and when an event is
 * tapped, and read by position on the next bind.
 */
package nu.veldezo.event_core.feature.events_overview

import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.event.summary.ShowAllItem
import util.bindItemClick as onItemClick
import app.ui.events.EventButtonHolder
import app.ui.events.EventListHolder
import app.ui.events.GridSpacingDecoration
import app.ui.events.IndexHolder
import app.ui.events.ListSpacingDecoration
import app.ui.events.SportGridHolder
import app.ui.events.SportListHolder
import app.ui.events.SportSpacingDecoration
import eventui.ActionListener
import nu.veldezo.event_core.data.model.CountryCount
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventCategory
import nu.veldezo.event_core.data.model.EventCategoryCollection
import nu.veldezo.event_core.data.model.EventFilterPreset
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.data.model.SportCount
import app.country.flagRes
import nu.veldezo.event_core.feature.events_overview.model.EventsOverviewHeaderType
import nu.veldezo.lechampion.R
import viewholder.LayoutManagerHolder

/**
 * Mixed-type list adapter: each item is a header, a list of sport or country counts, or a category
 * collection, and getItemViewType picks the holder from that runtime type.
 */
class EventsOverviewAdapter(
    val showHeaders: Boolean,
    supportSports: List<Sport>,
    private val onFilterClick: (Any) -> Unit,
    private val onAllCountriesClick: () -> Unit,
    private val onEventClick: (Event) -> Unit,
) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Holds the same list instance that was passed as supportSports; nothing is copied.
     */
    val sports = supportSports

    /**
     * Scroll states of nested lists keyed by adapter position, so the same slot restores its
     * offset after recycling; positions shifting on a new list leave stale keys.
     */
    private val savedStates = SparseArray<Parcelable?>()

    /**
     * Generic list types are erased at runtime, so the element type is judged from the first
     * element only, and a list of mixed types is typed by its first item.
     */
    override fun getItemViewType(position: Int): Int {
        // Sport lists of three or fewer items use the grid holder, four or more the horizontal
        // list; an empty list or unknown item gives -1, which onCreateViewHolder sends to the
        // country button holder.
        return when (val item = getItem(position)) {
            is EventsOverviewHeaderType -> EVENT_HEADER_TYPE
            is List<*> -> when (item.firstOrNull()) {
                is SportCount -> if (item.size <= 3) SPORT_TYPE_GRID else SPORT_TYPE
                is CountryCount -> COUNTRY_TYPE
                else -> -1
            }
            is EventCategoryCollection -> EVENT_LIST_TYPE
            else -> -1
        }
    }

    /**
     * The item casts below rely on getItemViewType having picked the holder from the same item, so
     * each holder receives only the type it was created for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is IndexHolder -> {
                // Throws ClassCastException if a header holder is ever bound to another item.
                // After this line, item is smart-cast for the rest of the branch.
                item as EventsOverviewHeaderType
                holder.binding.text.setText(item.titleRes)
                // The arrow shows only when showArrow is true. It is set on both paths because the
                // holder is reused.
                holder.binding.arrow.visibility = if (item.showArrow) View.VISIBLE else View.GONE
                if (item.showArrow) {
                    // Non-arrow headers must clear the listener and clickability, since a recycled
                    // holder may still carry them from an arrow header.
                    holder.onItemClick(holder.onIndexClick)
                } else {
                    holder.binding.root.setOnClickListener(null)
                    holder.binding.root.isClickable = false
                    holder.binding.root.isFocusable = false
                }
            }
            is SportListHolder -> {
                val items = item as List<SportCount>
                // Null when this position was never saved; the list is then reset to the start so
                // a recycled holder does not show another row's offset.
                val savedState = savedStates[position]
                val spacing = holder.binding.root.resources.getDimensionPixelSize(R.dimen.spacing_general)

                // Restore the previous scroll position
                if (savedState != null) {
                    holder.layoutManager.onRestoreInstanceState(savedState)
                } else {
                    holder.layoutManager.scrollToPosition(0)
                }

                // The SportListHolder is recycled, so we need to remove the previous decoration
                holder.spacingDecoration?.let { holder.binding.recyclerView.removeItemDecoration(it) }
                // The decoration is kept on the holder only so the next bind can remove it;
                // without removal, spacing would add up on every rebind.
                SportSpacingDecoration(spacing).apply {
                    holder.binding.recyclerView.addItemDecoration(this)
                    holder.spacingDecoration = this
                }

                // submitList diffs the new list against the nested adapter's previous one off the
                // main thread, then updates the changed rows in place.
                holder.adapter.submitList(items)
            }
            is SportGridHolder -> {
                val items = item as List<SportCount>

                val spacing = holder.binding.root.resources.getDimensionPixelSize(R.dimen.spacing_general_small)
                // The layout manager gets the total gap between items, e.g. three items with 8px
                // spacing give 2 * 8 = 16; one or zero items give 0.
                holder.layoutManager.spacing = spacing * (items.size - 1).coerceAtLeast(0)
                holder.binding.recyclerView.layoutManager = holder.layoutManager

                // The GridHolder is recycled, so we need to remove the previous decoration
                holder.spacingDecoration?.let { holder.binding.recyclerView.removeItemDecoration(it) }
                // The old grid decoration is removed first for the same reason as in the list
                // branch, and the new one uses the same per-gap spacing the layout manager was
                // given.
                GridSpacingDecoration(spacing).apply {
                    holder.binding.recyclerView.addItemDecoration(this)
                    holder.spacingDecoration = this
                }

                holder.adapter.submitList(items)
            }
            is EventListHolder -> {
                item as EventCategoryCollection

                // Restore the previous scroll position
                val spacing = holder.binding.root.resources.getDimensionPixelSize(R.dimen.spacing_general)
                // Unlike the sport list, no reset when nothing is saved, so a recycled holder
                // keeps its current scroll offset.
                savedStates[position]?.let {
                    // A state saved either on recycle or by the event tap in onEventSelect is
                    // restored here.
                    holder.layoutManager.onRestoreInstanceState(it)
                }

                // The EventListHolder is recycled, so we need to remove the previous decoration
                holder.spacingDecoration?.let { holder.binding.recyclerView.removeItemDecoration(it) }
                ListSpacingDecoration(spacing = spacing).apply {
                    holder.binding.recyclerView.addItemDecoration(this)
                    holder.spacingDecoration = this
                }

                // Add a "Show all" item if the category holds more events than are shown
                val items = item.items.toMutableList<Any>()
                // E.g. count 12 with 5 shown items appends a sixth "show all" entry carrying the
                // total of 12.
                if (item.let { it.count > it.items.size }) {
                    items.add(ShowAllItem(category = item.category, count = item.count))
                }

                // The nested adapter receives the events plus, at most, one ShowAllItem at the
                // end.
                holder.adapter.submitList(items)
            }
            is EventButtonHolder -> {
                item as List<CountryCount>
                bindCountryButton(holder, item)
            }
        }
    }

    /**
     * Rebuilds the country block from scratch on every bind. The container is emptied, then one
     * inflated row per country is added in list order, and each row's tap goes to the holder's
     * onCountrySelect. An empty list leaves the container empty.
     */
    private fun bindCountryButton(
        holder: EventButtonHolder,
        items: List<CountryCount>
    ) {
        val view = holder.binding
        val context = view.root.context

        // Clear the container if the view is recycled
        (view.countryContainer as LinearLayout).removeAllViews()

        // Add a row for each country
        items.forEach { item ->
            LayoutInflater.from(context).inflate(
                R.layout.country,
                (view.countryContainer as LinearLayout),
                false
            ).apply {
                (view.countryContainer as LinearLayout).addView(this)

                // The inflated row layout must hold all four views; a missing one fails fast with
                // its resource name rather than a bare null.
                val eventsAmount = findViewById<TextView>(R.id.eventsAmount)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.eventsAmount)))
                val flag = findViewById<ImageView>(R.id.flag)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.flag)))
                findViewById<CardView>(R.id.flagCard)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.flagCard)))
                val name = findViewById<TextView>(R.id.name)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.name)))

                flag.setImageResource(item.country.flagRes)
                name.text = item.country.name
                eventsAmount.text = context.resources.getQuantityString(
                    R.plurals.general_events_amount,
                    item.count,
                    item.count
                )

                // Set the click listener
                setOnClickListener {
                    // Captures this row's item, so each row reports its own country even though
                    // all rows share one container.
                    holder.onCountrySelect(item.country)
                }
            }
        }
    }

    /**
     * Every view type not named in the branches falls to the country button holder, including
     * COUNTRY_TYPE and the -1 from getItemViewType. That holder's onEventClick callback calls
     * onAllCountriesClick.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Tapping an event first saves the nested list's scroll state under the row's current
            // position, so the offset comes back when this position is bound again, and only then
            // calls onEventClick. The show-all entry maps its category to the matching preset;
            // that when has no else, so every category needs its own branch.
            EVENT_LIST_TYPE -> EventListHolder.create(
                parent,
                onEventClick = { event -> onFilterClick(event) },
                onEventSelect = { holder, event ->
                    savedStates.put(holder.bindingAdapterPosition, holder.layoutManager.onSaveInstanceState())
                    onEventClick(event)
                },
                onShowAll = {
                    val filter = when (it.category) {
                        EventCategory.TODAY -> EventFilterPreset.TodayPreset
                        EventCategory.UPCOMING -> EventFilterPreset.UpcomingPreset
                        EventCategory.FINISHED -> EventFilterPreset.FinishedPreset
                    }
                    onFilterClick(filter)
                },
            )
            // Taps in the sport list and the sport grid both become the same SportPreset.
            SPORT_TYPE -> SportListHolder.create(parent) {
                onFilterClick(EventFilterPreset.SportPreset(it))
            }
            SPORT_TYPE_GRID -> SportGridHolder.create(parent) {
                onFilterClick(EventFilterPreset.SportPreset(it))
            }
            // The tapped position is read back through getItem at click time, so it must still
            // point at a header when the click arrives.
            EVENT_HEADER_TYPE -> IndexHolder.create(
                parent,
                onIndexClick = { position ->
                    val type = getItem(position) as EventsOverviewHeaderType
                    val filter = when (type) {
                        // The sports header has no preset; clicking it does nothing.
                        EventsOverviewHeaderType.SPORTS -> null
                        EventsOverviewHeaderType.TODAY -> EventFilterPreset.TodayPreset
                        EventsOverviewHeaderType.UPCOMING -> EventFilterPreset.UpcomingPreset
                        EventsOverviewHeaderType.FINISHED -> EventFilterPreset.FinishedPreset
                    }

                    if (filter != null) {
                        onFilterClick(filter)
                    }
                }
            )
            else -> EventButtonHolder.create(
                parent,
                onCountrySelect = { country ->
                    onFilterClick(EventFilterPreset.CountryPreset(country.code))
                },
                onEventClick = {
                    onAllCountriesClick()
                }
            )
        }
    }

    /**
     * when takes the first matching branch, so a holder that is both a LayoutManagerHolder and an
     * ActionListener gets its state saved but never gets onAction.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is LayoutManagerHolder -> {
                // Saving on recycle lets onBindViewHolder restore the offset when this position is
                // bound again.
                savedStates.put(holder.bindingAdapterPosition, holder.layoutManager.onSaveInstanceState())
            }
            is ActionListener -> {
                holder.onAction()
            }
        }
    }

    /**
     * View type ids. getItemViewType may also return -1, which matches none of them.
     */
    companion object {
        const val EVENT_HEADER_TYPE = 1
        const val SPORT_TYPE = 2
        const val EVENT_LIST_TYPE = 3
        const val COUNTRY_TYPE = 4
        const val SPORT_TYPE_GRID = 5

        /**
         * Shared by every adapter instance; it keeps no state of its own.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            // Any two lists of equal size count as the same item, so a changed sport or country
            // list of the same length is updated in place rather than replaced.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                // If the items are lists, compare the amount of items
                if (oldItem is List<*> && newItem is List<*>) {
                    // For example, an old sport list of 4 and a new one of 4 count as the same row
                    // and go on to areContentsTheSame. A list of 4 against one of 5 is treated as
                    // one row removed and another inserted.
                    return oldItem.size == newItem.size
                }

                // A category whose events changed keeps its row and is only rebound, because the
                // item matches but its contents differ.
                if (oldItem is EventCategoryCollection && newItem is EventCategoryCollection) {
                    return oldItem.category == newItem.category
                }

                // Other items, such as headers, match by class alone; areContentsTheSame then
                // decides on equality.
                return oldItem::class == newItem::class
            }

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                // For lists, this compares element by element with equals; a false result makes
                // RecyclerView rebind the row.
                return oldItem == newItem
            }
        }
    }
}
