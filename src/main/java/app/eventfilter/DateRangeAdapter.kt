/*
 * Lists date ranges as rows showing a start and end month, with a check icon on the one equal to
 * selectedRange. The caller fills the rows through submitItems. onCreateViewHolder inflates each
 * row and wires its click to look up the range at that index. It reports that range through
 * onRangeSelected, or null when it is already selected. The adapter never changes selectedRange
 * itself, so the caller has to set it and rebind the rows for the check to move.
 */
package app.eventfilter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.LinearItemHolder
import androidx.core.content.ContextCompat
import event_filter.BindingViewHolder
import java.util.Locale
import java.time.format.TextStyle
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange
import nu.veldezo.lechampion.R
import app.event2.ThemeColors

class DateRangeAdapter(
    private val onRangeSelected: (DateRange?) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for the rows. DateRangeDiffCallback reads it as its old list, so a diff has to
     * be computed before submitItems replaces it.
     */
    val ranges = mutableListOf<DateRange>()
    var selectedRange: DateRange? = null

    /** Shows [newRanges] in place of the current rows. */
    fun submitItems(newRanges: List<DateRange>) {
        ranges.clear()
        ranges.addAll(newRanges)
        notifyDataSetChanged()
    }

    override fun getItemCount() = ranges.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BindingViewHolder
        val date = ranges[position]
        val selected = date == selectedRange

        // Joins the full month names of start and end, in the default locale, around the
        // date_range_till string. A null start or end leaves its name empty. A range from March to
        // May reads as March, then the string, then May in an English locale.
        holder.binding.titleText.text = "${date.start?.month?.getDisplayName(TextStyle.FULL, Locale.getDefault()) ?: ""} ${holder.itemView.context.getString(R.string.date_range_till)} ${date.end?.month?.getDisplayName(TextStyle.FULL, Locale.getDefault()) ?: ""}"

        // A selected row gets the check icon, with colorPrimary on both the image and background
        // tints. Other rows clear the image and use color_on_background_12 for both tints.
        if (selected) {
            holder.binding.icon.setImageResource(R.drawable.check_line_24)
            holder.binding.icon.imageTintList =
                ColorStateList.valueOf(ThemeColors.resolve(holder.binding.icon, R.attr.colorPrimary))
            holder.binding.icon.backgroundTintList =
                ColorStateList.valueOf(ThemeColors.resolve(holder.binding.icon, R.attr.colorPrimary))
        } else {
            holder.binding.icon.setImageDrawable(null)
            holder.binding.icon.imageTintList =
                ContextCompat.getColorStateList(holder.itemView.context, R.color.color_on_background_12)
            holder.binding.icon.backgroundTintList =
                ContextCompat.getColorStateList(holder.itemView.context, R.color.color_on_background_12)
        }
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_date_range, parent, false)
        // missingId is moved forward before each lookup, so the exception names the first child
        // that was not found.
        var missingId = R.id.checkbox
        val checkbox = ViewBindings.findChildViewById<ImageView>(view, R.id.checkbox)
        if (checkbox != null) {
            missingId = R.id.rangeText
            val rangeText = ViewBindings.findChildViewById<TextView>(view, R.id.rangeText)
            if (rangeText != null) {
                val binding = LinearItemHolder(view as LinearLayout, checkbox, rangeText, 0)
                return BindingViewHolder(binding) { index ->
                    val range = ranges[index]

                    // Clicking the already selected range clears the selection
                    if (range == selectedRange) {
                        onRangeSelected(null)
                    } else {
                        onRangeSelected(range)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
