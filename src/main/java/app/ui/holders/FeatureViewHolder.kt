package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FilterBinding
import nu.veldezo.event_core.global.Feature

/**
 * Holds the click callback that FeatureClickHandler invokes with a position and feature.
 */
class FeatureViewHolder private constructor(
    private val binding: FilterBinding,
    val onFeatureClick: (pos: Int, type: Feature) -> Unit
) : RecyclerView.ViewHolder(binding.constraintLayout) {

    companion object
}
