package app.ui.events

import app.ui.events.EventImageHolder

/** Releases the row's images before it shows another event. */
internal fun EventImageHolder.clear() = onAction()
