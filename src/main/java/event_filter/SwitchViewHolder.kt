/*
 * Holds the race state filter row. On creation it colours the switch with the colorPrimary theme
 * attribute resolved from the row's own view, not the selected event's colour, and sets the
 * finished-only title. onRaceStatesChanged is only stored here for callers to invoke.
 */
package event_filter

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import app.extensions.colorFromAttr
import nu.veldezo.event_core.databinding.FilterRaceStateBinding
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.lechampion.R

class SwitchViewHolder(
    val binding: FilterRaceStateBinding,
    val onRaceStatesChanged: (List<RaceState>?) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setSwitchColor(binding.root.colorFromAttr(R.attr.colorPrimary))
        binding.root.setTitle(R.string.event_filter_finished_only)
    }

    companion object {
        fun create(parent: ViewGroup, onRaceStatesChanged: (List<RaceState>?) -> Unit) = SwitchViewHolder(
            FilterRaceStateBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onRaceStatesChanged,
        )
    }
}
