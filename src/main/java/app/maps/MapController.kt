package app.maps

/** The map the screens draw on, under the name the tracking code gives it. */
typealias MapController = com.google.android.gms.maps.GoogleMap
