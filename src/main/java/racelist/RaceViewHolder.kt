/*
 * Inflates a race list row and sets it up once when it is created: the click callback is passed to
 * bindClick, and the checkmark gets the tracking tint so binding only has to toggle its
 * visibility.
 */
package racelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.event2.ThemeColors
import util.bindItemClick as bindClick
import nu.veldezo.event_core.databinding.ListItemRaceBinding

class RaceViewHolder private constructor(val binding: ListItemRaceBinding, onRaceClick: (Int) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        bindClick(onRaceClick)

        binding.check.imageTintList = ThemeColors.trackingTint()
    }

    companion object {
        fun create(parent: ViewGroup, onRaceClick: (Int) -> Unit) = RaceViewHolder(
            ListItemRaceBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onRaceClick
        )
    }
}
