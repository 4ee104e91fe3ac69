package app.ui.events

/** Releases the row's images before it shows another event. */
internal fun EventImageHolder.clear() = onAction()
