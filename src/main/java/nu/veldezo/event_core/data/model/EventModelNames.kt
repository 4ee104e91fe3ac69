package nu.veldezo.event_core.data.model

/** A point on the map, in degrees. */
data class GeoPoint(val lat: Double, val lon: Double)

/** The event's location as the events map marks it; 0,0 when the event has no coordinates. */
val Event.startPoint: GeoPoint get() = GeoPoint(latitude ?: 0.0, longitude ?: 0.0)

/** All sports of the event, as the events map names them. */
val Event.sports: List<Sport> get() = allSports

/** The counted sport, as the overview names it. */
val SportCount.sport: Sport get() = key

/** The category's events, as the overview names them. */
val EventCategoryCollection.events: List<Event> get() = items
