/*
 * Maps each item of a mixed list to a view type by its class or string value, then creates holders
 * with click callbacks that look up the item at the clicked position. Holders are bound by their
 * own class. Horizontal rows hold nested adapters that are handed their lists on bind. The diff
 * matches featured, general and selfie updates by id and every other item by equality. Recycled
 * holders that implement ActionListener have onAction called.
 */
package app.timeline

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.loading.LoadingViewHolder
import eventui.ActionListener
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.feature.timeline.UpdateHeaderType
import nu.veldezo.lechampion.R
import timeline.viewholder.FeaturedUpdateViewHolder
import timeline.viewholder.GeneralUpdateViewHolder
import timeline.viewholder.HorizontalListViewHolder
import timeline.viewholder.ImageViewHolder
import timeline.viewholder.ParticipantUpdateViewHolder
import timeline.viewholder.TextViewHolder
import timeline.viewholder.UpdateHeaderViewHolder

/**
 * The timeline list: section headers ([UpdateHeaderType]), the shortcut row (a List of
 * [ListShortcut]), the updates of every kind, and the "updates_empty" and "load_next" markers.
 * A click on any row hands its item to [itemClickListener]; a sponsor in a sponsor row hands the
 * [nu.veldezo.event_core.data.model.Sponsor]. The empty marker leads to the settings when
 * [onSettingsClick] is given; binding the "load_next" row loads the next page.
 */
class TimelineAdapter(
    private val itemClickListener: (Any) -> Unit,
    private val onAvatarClicked: (ListUpdate.ParticipantStarted) -> Unit,
    private val onSettingsClick: (() -> Unit)?,
    private val onLoadNext: (() -> Unit)?,
) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /** Shows [list] (the profile's activity uses the same adapter). */
    fun update(list: List<Any>) = submitList(list)

    /**
     * Any List item counts as the shortcut row. Strings are matched by value: "load_next" and
     * "updates_empty" get their own types, and any other unmatched item falls to TYPE_NONE.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is UpdateHeaderType -> TYPE_HEADER
        is List<*> -> TYPE_SHORTCUTS
        is ListUpdate.Featured -> TYPE_FEATURED
        is ListUpdate.General -> TYPE_GENERAL
        is ListUpdate.ParticipantStarted -> TYPE_PARTICIPANT_STARTED
        is ListUpdate.ParticipantFinished -> TYPE_PARTICIPANT_FINISHED
        is ListUpdate.Sponsors -> TYPE_SPONSORS
        is ListUpdate.Partners -> TYPE_PARTNERS
        is ListUpdate.Selfie -> TYPE_SELFIE
        "load_next" -> TYPE_LOAD_NEXT
        else -> if (item == "updates_empty") TYPE_EMPTY else TYPE_NONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The callback resolves the item when the click happens, from the position the holder
        // passes in, so a list changed since creation still hands over the current item.
        val onClick: (Int) -> Unit = { itemClickListener(getItem(it)) }
        // No branch names TYPE_LOAD_NEXT, so it and TYPE_NONE both reach the else branch and get a
        // loading holder.
        return when (viewType) {
            TYPE_HEADER -> UpdateHeaderViewHolder.create(parent, onClick)
            TYPE_SHORTCUTS -> HorizontalListViewHolder.create(parent, ShortcutAdapter { itemClickListener(it) })
            TYPE_FEATURED -> FeaturedUpdateViewHolder.create(parent, onClick)
            TYPE_GENERAL -> GeneralUpdateViewHolder.create(parent, onClick)
            // The avatar callback casts to ParticipantStarted, which holds because this holder
            // type is created only for that item class.
            TYPE_PARTICIPANT_STARTED -> ParticipantUpdateViewHolder.create(parent, onClick) {
                onAvatarClicked(getItem(it) as ListUpdate.ParticipantStarted)
            }
            // For finished updates the avatar click goes to the same row click, so it hands the
            // whole item to itemClickListener.
            TYPE_PARTICIPANT_FINISHED -> ParticipantUpdateViewHolder.create(parent, onClick, onClick)
            // Sponsors and partners share one nested adapter class and differ only by the flag
            // passed in.
            TYPE_SPONSORS -> HorizontalListViewHolder.create(parent, SponsorAdapter(false) { itemClickListener(it) })
            TYPE_PARTNERS -> HorizontalListViewHolder.create(parent, SponsorAdapter(true) { itemClickListener(it) })
            TYPE_SELFIE -> ImageViewHolder.create(parent, onClick)
            // With no onSettingsClick the empty row still takes clicks but does nothing.
            TYPE_EMPTY -> TextViewHolder.create(parent) { onSettingsClick?.invoke() }
            else -> LoadingViewHolder.factory.createViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is UpdateHeaderViewHolder -> holder.bind(item as UpdateHeaderType)
            is FeaturedUpdateViewHolder -> holder.bindFeatured(item as ListUpdate.Featured)
            is GeneralUpdateViewHolder -> holder.bindGeneral(item as ListUpdate.General)
            is ParticipantUpdateViewHolder -> when (item) {
                is ListUpdate.ParticipantStarted -> holder.bind(item.title, item.participant, item.publishedFrom)
                is ListUpdate.ParticipantFinished -> holder.bind(item.title, item.participant, item.publishedFrom)
            }
            is ImageViewHolder -> holder.bind((item as ListUpdate.Selfie).imageUrl)
            is TextViewHolder -> holder.bind(holder.itemView.context.getString(R.string.timeline_updates_empty))
            is HorizontalListViewHolder -> {
                // Which list is submitted depends on the nested adapter's class: a sponsor row
                // takes the Sponsors list and otherwise the Partners list.
                @Suppress("UNCHECKED_CAST")
                when (val adapter = holder.binding.recycler.adapter) {
                    is ShortcutAdapter -> adapter.submitList(item as List<ListShortcut>)
                    is SponsorAdapter -> adapter.submitList(
                        (item as? ListUpdate.Sponsors)?.sponsors ?: (item as ListUpdate.Partners).sponsors
                    )
                }
            }
            is LoadingViewHolder -> if (item == "load_next") onLoadNext?.invoke()
        }
    }

    /** A recycled row drops its image so it never shows the previous item's picture. */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Only holders that implement ActionListener are touched; all others are recycled as they
        // are.
        if (holder is ActionListener) holder.onAction()
    }

    companion object {
        /**
         * View type ids; each must be distinct, since getItemViewType and onCreateViewHolder pair
         * on them.
         */
        private const val TYPE_NONE = 0
        private const val TYPE_HEADER = 1
        private const val TYPE_SHORTCUTS = 2
        private const val TYPE_FEATURED = 3
        private const val TYPE_GENERAL = 4
        private const val TYPE_PARTICIPANT_STARTED = 5
        private const val TYPE_PARTICIPANT_FINISHED = 6
        private const val TYPE_SPONSORS = 7
        private const val TYPE_PARTNERS = 8
        private const val TYPE_SELFIE = 9
        private const val TYPE_EMPTY = 10
        private const val TYPE_LOAD_NEXT = 11

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            // Featured, general and selfie updates with the same id count as one item even when
            // their content changed. Everything else, such as headers, strings or participant
            // updates, matches only when equal.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
                oldItem is ListUpdate.Featured && newItem is ListUpdate.Featured -> oldItem.id == newItem.id
                oldItem is ListUpdate.General && newItem is ListUpdate.General -> oldItem.id == newItem.id
                oldItem is ListUpdate.Selfie && newItem is ListUpdate.Selfie -> oldItem.id == newItem.id
                else -> oldItem == newItem
            }

            // Contents compare by equals: a featured update keeping id 5 with a new title is the
            // same item with changed contents, so DiffUtil rebinds its row in place instead of
            // removing it and inserting a new one.
            @android.annotation.SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }
    }
}
