package app.event

/**
 * A unit the user can choose in the settings: a distance, speed or temperature unit.
 */
interface UnitType
