/*
 * Pairs a unit type with the string resource that names it.
 */
package app.event

import androidx.annotation.StringRes

data class EventUnit(
    val type: UnitType,
    @StringRes val nameRes: Int
)
