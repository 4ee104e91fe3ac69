/*
 * Holds a settings feature row's binding and the callback that FeatureClickHandler calls with a
 * position and feature.
 */
package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemSettingsFeatureBinding
import nu.veldezo.event_core.global.Feature

class FeatureViewHolder(
    val binding: ItemSettingsFeatureBinding,
    val onFeatureClick: (pos: Int, type: Feature) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object
}
