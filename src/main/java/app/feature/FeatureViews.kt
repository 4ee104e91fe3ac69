package app.feature

import android.view.View
import androidx.core.view.isVisible
import features.FeatureManager
import nu.veldezo.event_core.global.Feature

/**
 * Runs [onApply] on the view when [feature] is enabled for the event; otherwise the view is hidden.
 */
fun <T : View> T.applyForFeature(feature: Feature, onApply: T.() -> Unit) {
    // The view is only ever hidden here; onApply must make it visible itself if it needs to be.
    if (FeatureManager.isEnabled(feature)) onApply() else isVisible = false
}
