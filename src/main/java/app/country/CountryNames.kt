package app.country

/** The flag drawable, as the event screens name it. */
val Country.flagRes: Int get() = flagResource

/**
 * Returns the same drawable as flagRes; both read flagResource.
 */
val Country.flagResId: Int get() = flagResource
