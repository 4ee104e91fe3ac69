/*
 * The two temperature units, Celsius and Fahrenheit, as a UnitType.
 */
package nu.veldezo.event_core.data.model

import app.event.UnitType

enum class UnitTemperature : UnitType {
    CELSIUS,
    FAHRENHEIT,
}
