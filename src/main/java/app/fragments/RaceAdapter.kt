package app.fragments

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.event.SelectableRace
import app.ui.binding.ImageItemBinding
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.lechampion.R
import styling.AttrColors
import app.event2.ThemeColors

class RaceAdapter(
    private val onRaceClick: (Race) -> Unit
) : ListAdapter<SelectableRace, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is RaceViewHolder) {
            // The last row hides its trailing divider image, so separators appear only between
            // races.
            val last = currentList.lastIndex == position
            with(holder.binding) {
                // -1 marks the entry for all participants
                backgroundView.text = if (item.race.raceId == -1L)
                    linearRoot.resources.getText(R.string.ranking_all_participants_item)
                else
                    item.race.name

                // Selected race uses the theme accent; others fall back to the theme subtitle
                // color.
                backgroundView.setTextColor(
                    if (item.selected)
                        ThemeColors.selectedTextColor()
                    else
                        AttrColors.getThemeColor(linearRoot, R.attr.subtitleTextColor)
                )

                imageView.isGone = last
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Resolves the race at click time so the position matches the current list.
        val onClick: (Int) -> Unit = { pos -> onRaceClick(getItem(pos).race) }
        // Inflates the race item and looks up its child views by id
        val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.horizontal_race_item, parent, false)
        // Tracks which child lookup failed so the exception names the missing id.
        var missingId = R.id.name
        val name = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.name) as TextView?
        if (name != null) {
            missingId = R.id.space
            val space = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.space) as Space?
            if (space != null) {
                val layout = view as LinearLayout
                return RaceViewHolder(ImageItemBinding(layout, name, space, 2), onClick)
            }
        }
        // Reached only when the layout lacks name or space, a layout error rather than a data
        // case.
        throw NullPointerException("Missing required view with ID: ".concat(view.resources.getResourceName(missingId)))
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SelectableRace>() {
            // Identity is the race id, so a selection change updates the row in place.
            override fun areItemsTheSame(oldItem: SelectableRace, newItem: SelectableRace) =
                oldItem.race.raceId == newItem.race.raceId

            // Full equality includes the selected flag, so toggling selection rebinds the row.
            override fun areContentsTheSame(oldItem: SelectableRace, newItem: SelectableRace) =
                oldItem == newItem
        }
    }
}
