package app.location

import android.location.Location
import com.google.android.gms.maps.model.LatLng

/**
 * The distance in metres within which a fix counts as being at a point: the fix's own accuracy.
 */
fun Location.accuracyRange(): Float = accuracy

/** A location at this point, for distanceTo. */
fun LatLng.toLocation(): Location = Location("").apply {
    // Only latitude and longitude are set; every other field keeps its default.
    latitude = this@toLocation.latitude
    longitude = this@toLocation.longitude
}
