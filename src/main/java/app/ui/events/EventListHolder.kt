/*
 * Holds a row that contains its own horizontal list of events. The outer holder owns a
 * LinearLayoutManager and an EventListAdapter and installs both on the inner RecyclerView during
 * init. The adapter's three callbacks forward to the holder's callbacks, and event selection also
 * passes this holder, so the receiver knows which row the event came from.
 */
package app.ui.events

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemOverviewEventListBinding
import nu.veldezo.event_core.data.model.Event
import app.event.summary.ShowAllItem
import viewholder.LayoutManagerHolder

class EventListHolder private constructor(
    val binding: ItemOverviewEventListBinding,
    val onEventClick: (Event) -> Unit,
    val onEventSelect: (EventListHolder, Event) -> Unit,
    val onShowAll: (ShowAllItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root), LayoutManagerHolder {

    /**
     * Starts as null and is never set or added to the list in this class, so whoever binds the
     * holder owns its value.
     */
    var spacingDecoration: ListSpacingDecoration? = null

    /**
     * Horizontal and not reversed; it is exposed through LayoutManagerHolder, so outside code can
     * reach this row's scroll state.
     */
    override val layoutManager: LinearLayoutManager =
        LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)

    /**
     * The selection lambda captures this holder; plain method references to the callbacks could
     * not add it as the first argument.
     */
    val adapter = EventListAdapter(
        { event -> onEventClick(event) },
        { event -> onEventSelect(this, event) },
        { showAllItem -> onShowAll(showAllItem) },
    )

    /**
     * Declared after layoutManager and adapter, so this block runs only once both properties hold
     * values.
     */
    init {
        // The layout manager is installed before the adapter, so the adapter's items always arrive
        // in a list that already has its horizontal layout.
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onEventClick: (Event) -> Unit,
            onEventSelect: (EventListHolder, Event) -> Unit,
            onShowAll: (ShowAllItem) -> Unit,
        ): EventListHolder {
            val binding = ItemOverviewEventListBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return EventListHolder(
                binding,
                onEventClick,
                onEventSelect,
                onShowAll,
            )
        }
    }
}
