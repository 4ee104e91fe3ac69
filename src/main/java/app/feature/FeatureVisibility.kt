package app.feature

import android.view.View
import nu.veldezo.event_core.global.Feature
import util.DistanceFormatter

/**
 * Shows the view only when its features are enabled as [showFallback] asks, and then lets
 * [customRole] decide on it.
 */
fun <T : View> T.applyForFeature(features: Array<Feature>, showFallback: Boolean, customRole: (T) -> Unit) {
    // Whether and when customRole runs rests with bindFeatureVisibility; this wrapper adds no
    // check of its own.
    DistanceFormatter.bindFeatureVisibility(this, features, showFallback) { customRole(this) }
}
