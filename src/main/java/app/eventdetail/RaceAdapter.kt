/*
 * Shows a list of races in a RecyclerView. Each row is inflated from list_item_race_sport, and its
 * three child views are found by hand and wrapped in a ConstraintBinding held by a RaceViewHolder.
 * Binding fills the icon and two text fields from the Race at that position. ListAdapter diffs
 * each submitted list with diffCallback, matching rows by raceId and rebinding those whose races
 * are unequal.
 */
package app.eventdetail

import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.ConstraintBinding
import androidx.core.graphics.ColorUtils
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.lechampion.R

class RaceAdapter : ListAdapter<Race, RaceViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RaceViewHolder {
        val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.list_item_race_sport, parent, false)
        // Id of the child view being looked up, reported if it is missing
        var missingId = R.id.distance
        // missingId is advanced before each lookup, so the exception names the first view that is
        // absent from the layout.
        val distance = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.distance) as TextView?
        if (distance != null) {
            missingId = R.id.icon
            val icon = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.icon) as ImageView?
            if (icon != null) {
                missingId = R.id.name
                val name = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.name) as TextView?
                if (name != null) {
                    // The root must be a ConstraintLayout; any other root type fails here with a
                    // ClassCastException.
                    val layout = view as ConstraintLayout
                    return RaceViewHolder(ConstraintBinding(layout, distance, icon, name))
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RaceViewHolder, position: Int) {
        val item = getItem(position)

        // Tint and image are only set for known sports. An UNKNOWN row keeps whatever a recycled
        // row last drew, which the visibility step below hides.
        if (item.sport != Sport.UNKNOWN) {
            item.sport.getColor(holder.itemView.context).also {
              holder.binding.icon.apply {
                    // The background uses the sport colour at alpha 30 of 255, giving a faint wash
                    // behind an icon tinted in the full colour.
                    backgroundTintList = ColorStateList.valueOf(ColorUtils.setAlphaComponent(it, 30))
                    setImageResource(item.sport.iconRes)
                    imageTintList = ColorStateList.valueOf(it)
                }
            }
        }

        holder.binding.icon.apply {
            // This runs on every bind, so a recycled row that was hidden for UNKNOWN becomes
            // visible again. isInvisible keeps the icon's space in the layout.
            isInvisible = item.sport == Sport.UNKNOWN
        }

        holder.binding.subtitleView.text = item.name
        holder.binding.titleView.text = item.formatDistance(holder.binding.root.context, true)
    }

    companion object {

        val diffCallback = object : DiffUtil.ItemCallback<Race>() {
            override fun areItemsTheSame(oldItem: Race, newItem: Race): Boolean {
                // Matching by raceId lets an edited race update in place instead of being removed
                // and reinserted.
                return oldItem.raceId == newItem.raceId
            }

            override fun areContentsTheSame(
                oldItem: Race, newItem: Race
            ): Boolean {
                // Any inequality between the two Race values causes that row to be rebound.
                return oldItem == newItem
            }
        }
    }
}
