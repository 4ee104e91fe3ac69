package app.tracking.ui

import nu.veldezo.event_core.data.model.TimingLoop

/** A GPS start loop: the start loop, where GPS tracking of a race begins. */
val TimingLoop.isGpsStart: Boolean get() = isStart
