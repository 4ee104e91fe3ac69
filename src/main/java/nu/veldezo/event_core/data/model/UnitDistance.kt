package nu.veldezo.event_core.data.model

import app.event.UnitType

/**
 * A distance unit: length is the unit in metres, paceFactor turns a time per kilometre into a
 * time per unit, symbol follows a distance in this unit.
 */
enum class UnitDistance(val length: Double, val paceFactor: Double, val symbol: String) : UnitType {
    /**
     * KILOMETERS has a factor of 1.0, so a 5:00 per km pace stays 5:00. MILES turns it into about
     * 8:03 per mile.
     */
    KILOMETERS(1000.0, 1.0, "km"),
    MILES(1609.344, 1.609344, "mi"),
}
