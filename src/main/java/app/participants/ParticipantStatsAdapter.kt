/*
 * Shows participant stats as a grid of rows and diffs each new list first by item id, then by
 * equality. Each row is inflated from a layout whose four child views are looked up one by one and
 * wrapped in a binding that the view holder keeps. If one of them is absent, creation stops with
 * an error that names it. Binding sets the value and description texts and shows the leading view
 * only for items outside the first column.
 */
package app.participants

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.event.ParticipantStatsItem
import app.ui.binding.FilterBinding
import nu.veldezo.lechampion.R

/**
 * spanCount must equal the grid's column count and must not be zero, since binding takes each
 * item's index modulo it.
 */
class ParticipantStatsAdapter(val spanCount: Int) :
        ListAdapter<ParticipantStatsItem, ParticipantStatsViewHolder>(diffCallback) {

    init {
        // Stable ids come from getItemId, so rows stay matched to item ids across list updates.
        setHasStableIds(true)
    }

    companion object {
        val diffCallback = ItemDiffCallback()
    }

    override fun onBindViewHolder(holder: ParticipantStatsViewHolder, position: Int) {
        val item = getItem(position)

        // Column test example: with spanCount 3, index 4 gives 1, so the leading view shows, while
        // index 6 gives 0 and hides it. indexOf returns the first item in the list that is equal
        // to this one.
        val isTrailing = currentList.indexOf(item) % spanCount != 0

        holder.binding.apply {
            leadingView.visibility = if (isTrailing) View.VISIBLE else View.GONE
            (trailingView as TextView).text = item.value
            titleView.setText(item.description)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantStatsViewHolder {
        val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_participant_stats, parent, false)

        // Tracks the view being looked up so a missing one can be reported
        var missingId = R.id.divider
        // Each lookup runs only after the previous one found its view, so the exception reports
        // the first view that is absent.
        val divider = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.divider)
        if (divider != null) {
            missingId = R.id.guide
            val guide = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.guide)
            if (guide != null) {
                missingId = R.id.statDescription
                // The cast throws ClassCastException if the view exists but is not a TextView.
                val statDescription = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.statDescription) as TextView?
                if (statDescription != null) {
                    missingId = R.id.statValue
                    val statValue = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.statValue) as TextView?
                    if (statValue != null) {
                        // The root cast requires the layout's top view to be a ConstraintLayout.
                        return ParticipantStatsViewHolder(FilterBinding(view as ConstraintLayout,
                            divider,
                            guide,
                            statDescription,
                            statValue))
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Must stay consistent with areItemsTheSame, which also compares id.
     */
    override fun getItemId(position: Int) = getItem(position).id.toLong()

    class ItemDiffCallback : DiffUtil.ItemCallback<ParticipantStatsItem>() {
        override fun areItemsTheSame(
            oldItem: ParticipantStatsItem,
            newItem: ParticipantStatsItem
        ) = oldItem.id == newItem.id

        // Compares with equals, so a change to any compared field rebinds that row.
        override fun areContentsTheSame(
            oldItem: ParticipantStatsItem,
            newItem: ParticipantStatsItem
        ) = oldItem == newItem
    }
}

/**
 * Shows [rows] in this stats grid. Its adapter is set once the grid is laid out, so the rows wait
 * until that pass is over (an update made during it is not laid out).
 */
fun RecyclerView.submitStats(rows: List<ParticipantStatsItem>) =
    doOnLayout { post { (adapter as? ParticipantStatsAdapter)?.submitList(rows) } }
