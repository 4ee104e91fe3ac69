package app.util

import android.view.View
import nu.veldezo.event_core.global.Feature
import util.DistanceFormatter

/**
 * Shows the view only when its features are on (or, with enabled false, off), and then runs block
 * on it.
 */
fun <T : View> T.setVisibleOrGone(features: Array<Feature>, enabled: Boolean, block: T.() -> Unit) =
    DistanceFormatter.bindFeatureVisibility(this, features, enabled, block)
