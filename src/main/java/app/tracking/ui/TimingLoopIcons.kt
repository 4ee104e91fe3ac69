package app.tracking.ui

import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.data.model.TimingLoopType

/**
 * The map icon of a timing loop of this type, as a point of interest shows it.
 */
val TimingLoopType.icon: Icon
    get() = when (this) {
        // The when is exhaustive, so a new loop type fails to compile until it gets an icon.
        TimingLoopType.START -> Icon.START
        TimingLoopType.SPLIT -> Icon.TIMELINE
        TimingLoopType.FINISH -> Icon.FINISH
    }
