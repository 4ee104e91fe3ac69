package app.country

/** The flag drawable, under the other name the event screens use. */
val Country.flagResId: Int get() = flagRes
