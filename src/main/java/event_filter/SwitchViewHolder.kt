package event_filter

import androidx.recyclerview.widget.RecyclerView
import colors.AttrColors
import app.ui.binding.SwitchPairBinding
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.lechampion.R

class SwitchViewHolder(
    val binding: SwitchPairBinding,
    val onRaceStatesChanged: (List<RaceState>) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Only the first switch takes the theme's colorPrimary, resolved once at construction.
        binding.firstSwitch.setSwitchColor(AttrColors.resolve(binding.root, R.attr.colorPrimary))
    }

    companion object
}
