package app.event

import app.prefs.AppPreferences
import nu.veldezo.event_core.data.model.UnitDistance

/** The chosen distance unit, in the call form the stats read it. */
internal fun AppPreferences.getUnitDistance(): UnitDistance = unitDistance
