/*
 * Shows per-sport stats rows with a transition row between each adjacent pair, using two view
 * types. submitItems stores the race state, builds the mixed list and submits it. Binding casts
 * each item to its holder's type and passes that shared state on, and recycling releases each
 * holder's timer.
 */
package participant.multisport

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.event.MultiSportStatsTransition
import nu.veldezo.event_core.data.model.MultiSportStatsItem
import nu.veldezo.event_core.data.model.RaceState

class MultiSportStatsAdapter(
    private val lifecycleOwner: LifecycleOwner
) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        return when (item) {
            is MultiSportStatsItem -> TYPE_ITEM
            is MultiSportStatsTransition -> TYPE_TRANSITION
            else -> TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when (holder) {
            is MultiSportStatsViewHolder -> holder.bind(item as MultiSportStatsItem, state)
            is TransitionViewHolder -> holder.bind(item as MultiSportStatsTransition, state)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = if (viewType == TYPE_ITEM) {
        MultiSportStatsViewHolder.create(parent, lifecycleOwner)
    } else {
        TransitionViewHolder.create(parent, lifecycleOwner)
    }

    /**
     * Stops the holder's ticking duration job so a recycled row no longer writes into a view that
     * now shows other data.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is MultiSportStatsViewHolder) {
            holder.releaseTimer()
        } else if (holder is TransitionViewHolder) {
            holder.releaseTimer()
        }
    }

    /**
     * Set by submitItems before submitList, so rows bound from that list see it; rows DiffUtil
     * finds unchanged are not rebound and keep the state they were bound with.
     */
    private lateinit var state: RaceState
    /**
     * Example: items [A, B, C] become [A, T(A.end, B.start), B, T(B.end, C.start), C]; a single
     * item becomes [A], and an empty list stays empty.
     */
    fun submitItems(items: List<MultiSportStatsItem>, state: RaceState, commitCallback: Runnable) {
        this.state = state
        val dataList = buildList<Any> {
            // Returns the current item so the next pair starts from it; a single item is added
            // afterwards, since reduceOrNull never runs the lambda.
            items.reduceOrNull { acc, item ->
                if (isEmpty()) {
                    add(acc)
                }

                // Add transitions in between the objects
                add(MultiSportStatsTransition(acc.end, item.start))

                add(item)
                item
            }
            if (items.size == 1) add(items[0])
        }

        submitList(dataList, commitCallback)
    }

    companion object {
        const val TYPE_ITEM = 0
        const val TYPE_TRANSITION = 1

        /**
         * Items count as the same when their classes match, so rows are paired by type, and a row
         * is rebound only when equals reports that its contents changed.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem::class == newItem::class
            }
        }
    }
}
