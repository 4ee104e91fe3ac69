/*
 * Shows the splits of a race in a RecyclerView, mixing three kinds of rows. submitSplits flattens
 * per-sport splits into one list. A single sport gives only its Split rows. Several sports give,
 * for each sport, a transition header, a Placeholder shown with the split header layout, and then
 * its splits. getItemViewType maps each item's class to a view type, onCreateViewHolder inflates
 * and binds the matching layout, and onBindViewHolder fills split and transition rows from the
 * item. The companion object compares old and new lists, so only changed rows are rebound.
 */
package app.splits.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.event.Placeholder
import app.prefs.AppPreferences
import app.time2.DateFormatter
import app.ui.binding.EventListHolder
import app.ui.binding.RoleToggleBinding
import com.google.android.material.progressindicator.LinearProgressIndicator
import nu.veldezo.event_core.data.model.Split
import nu.veldezo.event_core.data.model.SportSplits
import nu.veldezo.event_core.data.model.SportTransitionHeader
import nu.veldezo.lechampion.R
import java.time.Duration
import kotlin.math.roundToInt

class SplitsAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(Companion) {
    companion object : DiffUtil.ItemCallback<Any>() {
        /**
         * Splits are matched by name, so a split whose times change is updated in place rather
         * than removed and reinserted; two splits sharing a name count as the same item.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (oldItem is Split && newItem is Split) {
                return oldItem.splitName == newItem.splitName
            }

            // Any other pair is the same item when both have the same class, so every Placeholder
            // matches every Placeholder and any transition header matches any other header;
            // content equality then decides whether to rebind.
            return oldItem::class == newItem::class
        }

        /**
         * Uses the items' own equals; a false result makes the adapter rebind that row.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Codes must match the branches of onCreateViewHolder: 0 for the placeholder header, 1 for a
     * split and 2 for a transition. Any other item type throws here, so submitSplits must add only
     * these three kinds.
     */
    override fun getItemViewType(position: Int): Int {
        val viewType: Int
        when (val data = this.getItem(position)) {
            is Split -> {
                viewType = 1
            }

            is Placeholder -> {
                viewType = 0
            }

            is SportTransitionHeader -> {
                viewType = 2
            }

            else -> {
                throw IllegalStateException("No view type implemented.")
            }
        }

        return viewType
    }

    // Each branch binds the inflated layout's children and reports the first one that is missing.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_split_header, parent, false)
                // missingId is moved forward before each lookup, so on failure it names the first
                // child not found; e.g. if pace and splitDuration exist but splitName does not,
                // the message names splitName.
                var missingId = R.id.pace
                val pace = ViewBindings.findChildViewById<TextView>(view, R.id.pace)
                if (pace != null) {
                    missingId = R.id.splitDuration
                    val splitDuration = ViewBindings.findChildViewById<TextView>(view, R.id.splitDuration)
                    if (splitDuration != null) {
                        missingId = R.id.splitName
                        val splitName = ViewBindings.findChildViewById<TextView>(view, R.id.splitName)
                        if (splitName != null) {
                            val layout = view as LinearLayout
                            return SplitHeaderViewHolder(RoleToggleBinding(layout, pace, splitDuration as View, splitName, 3))
                        }
                    }
                }
                // Reached only when a lookup returned null; getResourceName turns the id into its
                // resource name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_split, parent, false)
                var missingId = R.id.pace
                val pace = ViewBindings.findChildViewById<TextView>(view, R.id.pace)
                if (pace != null) {
                    missingId = R.id.progressBar
                    val progressBar = ViewBindings.findChildViewById<LinearProgressIndicator>(view, R.id.progressBar)
                    if (progressBar != null) {
                        missingId = R.id.splitDuration
                        val splitDuration = ViewBindings.findChildViewById<TextView>(view, R.id.splitDuration)
                        if (splitDuration != null) {
                            missingId = R.id.splitName
                            val splitName = ViewBindings.findChildViewById<TextView>(view, R.id.splitName)
                            if (splitName != null) {
                                val layout = view as LinearLayout
                                // onBindViewHolder reads these views back through the binding's
                                // fields with casts, so the argument order here must fit the types
                                // it casts to.
                                return SplitViewHolder(EventListHolder(layout, pace, progressBar, splitDuration, splitName, 5))
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sport_transition, parent, false)
                var missingId = R.id.icon
                val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon)
                if (icon != null) {
                    missingId = R.id.line
                    val line = ViewBindings.findChildViewById<View>(view, R.id.line)
                    if (line != null) {
                        missingId = R.id.time
                        val time = ViewBindings.findChildViewById<TextView>(view, R.id.time)
                        if (time != null) {
                            val layout = view as LinearLayout
                            // The transition row reuses RoleToggleBinding; onBindViewHolder reads
                            // its toggle fields back as an image view and a text view.
                            return TransitionViewHolder(RoleToggleBinding(layout, icon, line, time))
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> {
                throw IllegalStateException("No viewholder implemented for this view type.")
            }
        }
    }

    /**
     * Dispatches on holder type; placeholder header rows match neither branch and keep the text of
     * their inflated layout.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = this.getItem(position)
        if (holder is SplitViewHolder) {
            // This cast holds because view type 1 is chosen only for Split items.
            val split = data as Split
            val binding = holder.binding
            (binding.icon as TextView).text = split.splitName
            val unitDistance = AppPreferences.unitDistance
            val paceText: String
            // A pace of zero or less shows a dash instead of a time.
            if (split.pace > 0L) {
                // Pace is converted to the chosen distance unit by multiplying by paceFactor and
                // truncating to whole milliseconds; e.g. a factor of 1.5 on 240000 ms gives 360000
                // ms.
                val convertedPace = (unitDistance.paceFactor * split.pace).toLong()
                paceText = DateFormatter.format(Duration.ofMillis(convertedPace), true)
            } else {
                paceText = "-"
            }

            (binding.label as TextView).text = paceText
            (binding.trailingView as TextView).text = if (!split.passing.isZero) {
                DateFormatter.format(split.passing, true)
            } else {
                "-"
            }

            (binding.secondaryView as LinearProgressIndicator).progress = split.percentage.roundToInt()
        } else if (holder is TransitionViewHolder) {
            val header = data as SportTransitionHeader
            val binding = holder.binding
            (binding.volunteerToggle as ImageView).setImageResource(header.sport.iconRes)
            // Line and time are shown only when the header has a duration, so a header without one
            // shows just the sport icon.
            binding.participantToggle.isVisible = header.duration != null
            (binding.supporterToggle as TextView).isVisible = header.duration != null
            // Copied into a local so the null check smart-casts it for the format call.
            val duration = header.duration
            if (duration != null) {
                (binding.supporterToggle as TextView).text = holder.itemView.context.getString(
                    R.string.multisport_splits_transition,
                    DateFormatter.format(duration, false)
                )
            }
        }

    }

    /**
     * Builds the flat item list and passes it to submitList, which diffs it against the current
     * list and runs onCommit once the new list is applied.
     */
    fun submitSplits(sportSplits: List<SportSplits>, onCommit: Runnable?) {
        val items = buildList<Any> {
            // With exactly one sport, its splits are shown without any header rows. An empty list
            // takes the else branch and yields no items.
            if (sportSplits.size == 1) {
                addAll(sportSplits.firstOrNull()?.splits ?: emptyList())
            } else {
                for (splits in sportSplits) {
                    // For several sports each block is the transition header, the header row, then
                    // that sport's splits; e.g. two sports with 3 and 2 splits give 2 + 2 + 5 = 9
                    // items.
                    add(SportTransitionHeader(splits.sport, splits.transition))
                    // Placeholder is one shared object, so the diff callback sees every
                    // placeholder as the same item with equal content.
                    add(Placeholder)
                    addAll(splits.splits)
                }
            }
        }

        this.submitList(items, onCommit)
    }

}
