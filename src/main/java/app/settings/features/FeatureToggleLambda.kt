/*
 * Passes a toggled row's feature to the adapter's click callback, then rebinds that row so its
 * check mark is refreshed.
 */
package app.settings.features

import kotlin.jvm.internal.Lambda
import nu.veldezo.event_core.global.Feature

class FeatureToggleLambda(
    val adapter: FeatureSettingsAdapter,
) : Lambda<Unit>(2), Function2<Int, Feature, Unit> {
    override fun invoke(position: Int, type: Feature) {
        adapter.onFeatureClick(type)
        adapter.notifyItemChanged(position)
    }
}
