package app.mapshapes

/** A line drawn on the map, under the name the tracking code gives it. */
typealias MapPolyline = com.google.android.gms.maps.model.Polyline
