package app.util

import android.view.View
import nu.veldezo.event_core.global.Feature
import util.DistanceFormatter

/**
 * Shows the view and runs [onVisible] on it only when the [features] are on (or, with [enabled]
 * false, off); otherwise the view is taken out of the layout.
 */
fun <T : View> T.setVisibleOrGone(features: Array<Feature>, enabled: Boolean, onVisible: T.() -> Unit) =
    DistanceFormatter.bindFeatureVisibility(this, features, enabled, onVisible)
