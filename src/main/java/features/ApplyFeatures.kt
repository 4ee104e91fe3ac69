package features

import android.view.View
import nu.veldezo.event_core.global.Feature
import util.DistanceFormatter

/** Shows the view only when its features are enabled as asked, and then runs [block] on it. */
fun <T : View> T.applyFeatures(features: Array<Feature>, enabled: Boolean, block: (T) -> Unit) =
    DistanceFormatter.bindFeatureVisibility(this, features, enabled) { block(this) }
