/*
 * The two speed units, kilometres and miles per hour, as a UnitType.
 */
package nu.veldezo.event_core.data.model

import app.event.UnitType

enum class UnitSpeed : UnitType {
    KILOMETERS_PER_HOUR,
    MILES_PER_HOUR,
}
