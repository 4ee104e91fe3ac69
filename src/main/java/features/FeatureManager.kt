package features

import nu.veldezo.event_core.global.Feature

/**
 * The features enabled for the selected event; ThemeColors.selectEvent fills it from the event,
 * the developer settings switch single features on and off.
 */
object FeatureManager {
    /**
     * Shared and mutable, so a change applies to every later check.
     */
    val activeFeatures: MutableSet<Feature> = mutableSetOf()

    @JvmStatic
    fun isEnabled(feature: Feature): Boolean = feature in activeFeatures
}
