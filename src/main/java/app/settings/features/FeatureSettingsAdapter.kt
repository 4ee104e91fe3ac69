/*
 * Shows features as rows, each with a check mark when FeatureManager reports the feature enabled
 * and a divider below every row but the last. Each row view gets a FeatureClickHandler. Each
 * holder gets a FeatureToggleLambda that calls onFeatureClick and then rebinds its row.
 */
package app.settings.features

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.extensions.bindClickHandler
import features.FeatureManager
import app.ui.holders.FeatureClickHandler
import app.ui.holders.FeatureViewHolder
import nu.veldezo.event_core.databinding.ItemSettingsFeatureBinding
import nu.veldezo.event_core.global.Feature

class FeatureSettingsAdapter(val onFeatureClick: (Feature) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public so FeatureDiffCallback can read the old list, and setFeatures is the adapter's only
     * method that changes it.
     */
    @JvmField
    val features = ArrayList<Feature>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FeatureViewHolder).apply {
            val feature = features[position]
            // This is read at bind time, so the check mark changes only when the row is bound
            // again.
            val isSelected = FeatureManager.isEnabled(feature)
            val isLast = position == features.lastIndex

            binding.apply {
                // Set title
                title.setText(feature.title)
                // Update the check mark and divider visibility
                check.isVisible = isSelected
                // With three features, lastIndex is 2, so only the row at position 2 hides its
                // divider.
                divider.isGone = isLast
            }

            bindClickHandler(itemView, FeatureClickHandler(holder, feature))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return FeatureViewHolder(
            ItemSettingsFeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            FeatureToggleLambda(this)
        )
    }

    override fun getItemCount(): Int {
        return features.size
    }

    /** Shows [list], each row checked when its feature is on. */
    fun setFeatures(list: List<Feature>) {
        // The elements are copied into the adapter's own list, so later edits to the caller's list
        // don't show, and then every row is redrawn.
        features.clear()
        features.addAll(list)
        notifyDataSetChanged()
    }
}
