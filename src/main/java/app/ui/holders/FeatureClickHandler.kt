package app.ui.holders

import nu.veldezo.event_core.global.Feature

/**
 * Click listener for a Feature item, passing the clicked position and its [feature] type.
 */
class FeatureClickHandler(
    private val holder: FeatureViewHolder,
    private val feature: Feature
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        // The value must be a Number; any other type throws ClassCastException.
        val pos = (value as Number).toInt()
        holder.onFeatureClick(pos, feature)
    }
}
