/*
 * Shows races as list rows and marks the one whose id equals selectedRaceId with the tracking
 * icon, a selected title colour and a checkmark. Row clicks come back from the view holder as
 * adapter positions and are turned into Race items before reaching onRaceClick. Diffing matches
 * rows by race id and redraws a row when the two races are not equal.
 */
package racelist

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.event2.ThemeColors
import app.extensions.getColorFromAttr
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.lechampion.R

class RaceListAdapter(private val onRaceClick: (Race) -> Unit) :
    ListAdapter<Race, RaceViewHolder>(diffCallback) {

    @JvmField
    var selectedRaceId = -1L

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RaceViewHolder.create(
            parent,
            { position -> onRaceClick(getItem(position)) }
        )

    override fun onBindViewHolder(holder: RaceViewHolder, position: Int) {
        val race = getItem(position)
        val isSelected = race.raceId == selectedRaceId
        // Compared against the current list, so only the final row hides its divider.
        val isLastRace = position == currentList.lastIndex

        // Icon
        if (isSelected) {
            holder.binding.icon.run {
                imageTintList = ThemeColors.trackingTint()
                setImageResource(R.drawable.ic_tracking)
            }
        } else {
            holder.binding.icon.run {
                imageTintList = ColorStateList.valueOf(getColorFromAttr(R.attr.colorOnBackground))
                setImageResource(
                    when (race.state) {
                        // Races that have not finished yet show the start icon.
                        RaceState.BEFORE, RaceState.DURING -> R.drawable.ic_start
                        RaceState.AFTER -> R.drawable.ic_finish
                    }
                )
            }
        }

        // Name
        holder.binding.nameAndDistance.run {
            setTextColor(if (isSelected) ThemeColors.selectedTextColor() else holder.binding.root.getColorFromAttr(R.attr.titleTextColor))
            text = context.getString(
                R.string.race_name_and_distance,
                race.name,
                race.formatDistance(context, true)
            )
        }

        // Info
        holder.binding.info.text = race.formatStartDate()

        // Checkmark
        holder.binding.check.isInvisible = !isSelected

        // Divider
        holder.binding.divider.isGone = isLastRace
    }

    companion object {
        private val diffCallback = RaceDiffCallback()
    }

    class RaceDiffCallback : DiffUtil.ItemCallback<Race>() {
        /**
         * Identity is the race id, so a race that changes but keeps its id is rebound in place
         * rather than removed and added again.
         */
        override fun areItemsTheSame(oldItem: Race, newItem: Race) =
            oldItem.raceId == newItem.raceId

        override fun areContentsTheSame(oldItem: Race, newItem: Race) =
            oldItem == newItem
    }
}
