/*
 * Describes a point of interest with a name, an optional icon, an address and coordinates. It can
 * be read from JSON and passed between Android components as a Parcelable, and writeToParcel and
 * CREATOR must handle the fields in the same order. formatDistance in the companion measures the
 * distance from the user's location to the point. It turns that into a localized string, choosing
 * metric or imperial wording from AppPreferences.unitDistance.
 */
package nu.veldezo.event_core.data.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.squareup.moshi.JsonClass
import util.DistanceFormatter
import numbers.toIntRounded
import nu.veldezo.lechampion.R
import app.prefs.AppPreferences

@JsonClass(generateAdapter = true)
data class Poi(
    @JvmField
    val name: String,
    @JvmField
    val icon: Icon?,
    @JvmField
    val address: String,
    val latitude: Double,
    val longitude: Double
) : Parcelable {

    fun toLatLng() = LatLng(latitude, longitude)

    override fun describeContents(): Int = 0

    /**
     * The field order here is the contract with createFromParcel: name, icon flag, optional icon
     * name, address, latitude, longitude.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
        // A nullable icon needs a marker: 0 means null, and 1 is followed by the enum constant's
        // name.
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(icon.name)
        }
        parcel.writeString(this.address)
        parcel.writeDouble(this.latitude)
        parcel.writeDouble(this.longitude)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Poi> = object : Parcelable.Creator<Poi> {

            override fun newArray(size: Int): Array<Poi?> {
                return arrayOfNulls(size)
            }

            // Reads fields in write order. Each !! throws NullPointerException if a string is
            // null, and Icon.valueOf throws IllegalArgumentException for a name not in Icon.
            override fun createFromParcel(parcel: Parcel): Poi =
                Poi(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else Icon.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble()
                )
        }

        /**
         * The result depends on the global AppPreferences.unitDistance, not only on the arguments.
         */
        @JvmStatic
        fun formatDistance(poi: Poi, context: Context, myLocation: LatLng): String {
            val unit = AppPreferences.unitDistance
            // SphericalUtil returns the great-circle distance in meters.
            var distance = SphericalUtil.computeDistanceBetween(
                poi.toLatLng(),
                myLocation
            )
            // For KILOMETERS the value stays in meters; for MILES it becomes feet at 3.2808 feet
            // per meter. A unit that is neither takes the imperial branch below with the value
            // still in meters.
            if (unit == UnitDistance.KILOMETERS) {
                // Keep the distance in meters
            } else if (unit == UnitDistance.MILES) {
                distance *= 3.2808
            }
            return if (unit == UnitDistance.KILOMETERS) { // Metric
                // The band is chosen on the toIntRounded value. Up to 10 shows the close message
                // with a fixed 10 m, up to 1000 shows whole meters, up to 2000 goes to
                // DistanceFormatter, and anything beyond shows the far message. Example: 1500.0 m
                // falls in the third band.
                if (distance.toIntRounded() in 0..10) {
                    val distance30Feet = 10
                    context.getString(
                        R.string.tracking_poi_distance_close, context.getString(
                            R.string.general_amount_meters, distance30Feet
                        )
                    )
                } else if (distance.toIntRounded() in 11..1000) {
                    // toInt drops the fraction, so 742.9 m shows as 742.
                    context.getString(
                        R.string.general_amount_meters,
                        distance.toInt()
                    )
                } else if (distance.toIntRounded() in 1001..2000) {
                    val precise = 12
                    DistanceFormatter.format(
                        distance,
                        context,
                        true,
                        unit = unit
                    )
                } else {
                    val precise = 8
                    // Every distance over 2000 shows the same fixed 2000 m value inside the far
                    // message, not the real distance.
                    context.getString(
                        R.string.tracking_poi_distance_far, DistanceFormatter.format(
                            2000.0,
                            context,
                            true,
                            unit = unit
                        )
                    )
                }
            } else { // Imperial
                // The feet bands mirror the metric ones. Up to 30 shows a fixed 30 ft, up to 5280
                // (one mile) shows whole feet, up to 10560 goes to DistanceFormatter, and anything
                // beyond shows the far message. Example: 500 m becomes 1640.4 ft and shows as 1640
                // feet.
                if (distance.toIntRounded() in 0..30) {
                    val distance30Feet = 30
                    context.getString(
                        R.string.tracking_poi_distance_close, context.getString(
                            R.string.general_amount_feet, distance30Feet
                        )
                    )
                } else if (distance.toIntRounded() in 31..5280) {
                    context.getString(
                        R.string.general_amount_feet,
                        distance.toInt()
                    )
                } else if (distance.toIntRounded() in 5281..10560) {
                    // 10560 feet = 2 miles
                    distance /= 3.2808 // Get the meters
                    // The division above undoes the feet conversion, so DistanceFormatter receives
                    // meters, as it does in the metric branch.
                    val precise = 12
                    DistanceFormatter.format(
                        distance,
                        context,
                        true,
                        unit = unit
                    )
                } else {
                    // 10560 feet converted to meters
                    val precise = 8
                    // Beyond two miles the message shows this fixed two-mile value whatever the
                    // real distance.
                    context.getString(
                        R.string.tracking_poi_distance_far, DistanceFormatter.format(
                            3218.727139722019,
                            context,
                            true,
                            unit = unit
                        )
                    )
                }
            }
        }
    }
}
