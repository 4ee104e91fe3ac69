package app.tracking.ui

import nu.veldezo.event_core.data.model.TimingLoop

/** A loop without coordinates (0, 0) has no place on the map, so the maps leave it out. */
val TimingLoop.isHidden: Boolean get() = latitude == 0.0 && longitude == 0.0
