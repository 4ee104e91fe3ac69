package app.tracking.ui

import nu.veldezo.event_core.data.model.Poi

/**
 * Helper class to keep track of the POI view state
 */
data class PoiData(
    /** Whether the POIs are shown */
    @JvmField
    val visible: Boolean,

    /** List of POIs */
    @JvmField
    val pois: List<Poi>,

    /** Currently active POI, if any */
    @JvmField
    val activePoi: Poi?
)
