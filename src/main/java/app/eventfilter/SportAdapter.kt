/*
 * Lists sports as rows of an icon and a name, tinting the icon with the sport's own colour when
 * its SportItem is marked selected. Rows come from submitItems. A click looks up the item at the
 * row's index and hands it to onSportClick. Selection lives only in the items, so a new list has
 * to be submitted for a row's look to change.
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
import nu.veldezo.lechampion.R

class SportAdapter(
    private val onSportClick: (SportItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list that SportDiffCallback reads as its old list, so a diff must be computed before
     * submitItems replaces it.
     */
    val items = mutableListOf<SportItem>()

    /** Shows [newItems] in place of the current rows. */
    fun submitItems(newItems: List<SportItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BindingViewHolder
        val item = items[position]

        holder.binding.titleText.setText(item.sport.nameRes)

        holder.binding.icon.setImageResource(item.sport.iconRes)

        // A selected row gets a filled circle, with the sport colour on both the icon and the
        // background tints. Other rows get a hollow circle tinted color_on_background_12.
        if (item.isSelected) {
            val sportColour = item.sport.getColor(holder.itemView.context)

            holder.binding.icon.imageTintList =
                ColorStateList.valueOf(sportColour)
            holder.binding.icon.setBackgroundResource(R.drawable.circle_border_transparent_fill)
            holder.binding.icon.backgroundTintList =
                ColorStateList.valueOf(sportColour)
        } else {
            holder.binding.icon.imageTintList =
                ContextCompat.getColorStateList(holder.itemView.context, R.color.color_on_background_12)
            holder.binding.icon.setBackgroundResource(R.drawable.circle_border_hollow)
            holder.binding.icon.backgroundTintList =
                ContextCompat.getColorStateList(holder.itemView.context, R.color.color_on_background_12)
        }
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sport, parent, false)
        // Holds the id being looked up, so a missing child is named in the exception.
        var missingId = R.id.sportIcon
        val sportIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.sportIcon)
        if (sportIcon != null) {
            missingId = R.id.sportText
            val sportText = ViewBindings.findChildViewById<TextView>(view, R.id.sportText)
            if (sportText != null) {
                val binding = LinearItemHolder(view as LinearLayout, sportIcon, sportText, 1)
                return BindingViewHolder(binding) { index ->
                    onSportClick(items[index])
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
