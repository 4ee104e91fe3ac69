/*
 * Tells DiffUtil how the adapter's current features compare with a new list, using plain equality
 * to match items.
 */
package app.settings.features

import androidx.recyclerview.widget.DiffUtil
import nu.veldezo.event_core.global.Feature

class FeatureDiffCallback(
    val oldAdapter: FeatureSettingsAdapter,
    val newFeatures: List<Feature>,
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldAdapter.features[oldItemPosition] == newFeatures[newItemPosition]
    }

    override fun getOldListSize(): Int {
        return oldAdapter.features.size
    }

    /**
     * Because this reuses equality, matched entries never count as changed, so a differing entry
     * shows up as a removal plus an insertion.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areItemsTheSame(oldItemPosition, newItemPosition)
    }

    override fun getNewListSize(): Int {
        return newFeatures.size
    }
}
