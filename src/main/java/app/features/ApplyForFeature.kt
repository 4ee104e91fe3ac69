package app.features

import android.view.View
import nu.veldezo.event_core.global.Feature
import util.DistanceFormatter

/**
 * Runs block on the view when its features are on (or, with enabled false, off).
 */
fun <T : View> T.applyForFeature(features: Array<Feature>, enabled: Boolean, block: (T) -> Unit) =
    DistanceFormatter.applyForFeature(this, features, enabled) { block(this) }
