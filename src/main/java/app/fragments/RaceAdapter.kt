/*
 * Shows races as a list whose items are diffed by race id. The selected flag picks the text
 * colour, and the race id -1 shows the label for all participants. Clicks turn the row position
 * into its Race and hand it to onRaceClick, for example to RaceSelectionHandler.
 */
package app.fragments

import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.event.SelectableRace
import com.google.android.material.color.MaterialColors
import nu.veldezo.event_core.databinding.HorizontalRaceItemBinding
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.lechampion.R
import app.event2.ThemeColors

class RaceAdapter(
    private val onRaceClick: (Race) -> Unit
) : ListAdapter<SelectableRace, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Only a RaceViewHolder is bound. Any other holder is left unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is RaceViewHolder) {
            // With three races, lastIndex is 2, so only the row at position 2 hides its space,
            // leaving no gap after the last item.
            val last = currentList.lastIndex == position
            with(holder.binding) {
                // -1 marks the entry for all participants
                name.text = if (item.race.raceId == -1L)
                    root.resources.getText(R.string.ranking_all_participants_item)
                else
                    item.race.name

                name.setTextColor(
                    if (item.selected)
                        ThemeColors.selectedTextColor()
                    else
                        MaterialColors.getColor(root, R.attr.subtitleTextColor)
                )

                space.isGone = last
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The race is looked up by position only when the row is clicked, so the lookup reflects
        // the list as it is at that moment.
        val onClick: (Int) -> Unit = { pos -> onRaceClick(getItem(pos).race) }
        // Inflates the race item; binding fails when the layout lacks name or space.
        val inflater = android.view.LayoutInflater.from(parent.context)
        return RaceViewHolder(HorizontalRaceItemBinding.inflate(inflater, parent, false), onClick)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SelectableRace>() {
            // Rows count as the same item when their race ids match, even if the name or the
            // selection has changed.
            override fun areItemsTheSame(oldItem: SelectableRace, newItem: SelectableRace) =
                oldItem.race.raceId == newItem.race.raceId

            // Contents are compared with full equality. A row whose value is unchanged is not
            // rebound.
            override fun areContentsTheSame(oldItem: SelectableRace, newItem: SelectableRace) =
                oldItem == newItem
        }
    }
}
