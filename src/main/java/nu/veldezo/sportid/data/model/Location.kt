package nu.veldezo.sportid.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import nu.veldezo.shared.data.model.Images

/**
 * Data Model representing a geolocation.
 *
 * @param id The unique identifier of the location.
 * @param name The name of the location.
 * @param street The street name of the location.
 * @param house_number The house number of the location.
 * @param city The city of the location.
 * @param postal_code The postal code of the location.
 * @param latitude The latitude of the location.
 * @param longitude The longitude of the location.
 * @param images The images of the location.
 * @param phone The phone number of the location.
 * @param email The email of the location.
 * @param website The website of the location.
 */
@JsonClass(generateAdapter = true)
data class Location(
    val id: Long?,
    val name: String?,
    val street: String?,
    val houseNumber: String?,
    val city: String?,
    val postalCode: String?,
    val latitude: Double,
    val longitude: Double,
    val images: Images?,
    val phone: String?,
    val email: String?,
    val website: String?,
) : Parcelable {
    /**
     * Field order must match createFromParcel exactly; the parcel carries no names, so a reorder
     * silently corrupts values.
     */
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // A leading flag marks whether the nullable id follows
        if (id == null) {
            // 0 means no id follows; createFromParcel reads this int before deciding whether to
            // read a long.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(name)
        parcel.writeString(street)
        parcel.writeString(houseNumber)
        parcel.writeString(city)
        parcel.writeString(postalCode)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        // images goes through writeParcelable, so it is read back with this class's loader.
        parcel.writeParcelable(images, flags)
        parcel.writeString(phone)
        parcel.writeString(email)
        parcel.writeString(website)
    }

    /**
     * 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location =
            Location(
                id = if (parcel.readInt() == 0) null else parcel.readLong(),
                name = parcel.readString(),
                street = parcel.readString(),
                houseNumber = parcel.readString(),
                city = parcel.readString(),
                postalCode = parcel.readString(),
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble(),
                images = parcel.readParcelable(Location::class.java.classLoader),
                phone = parcel.readString(),
                email = parcel.readString(),
                website = parcel.readString(),
            )

        override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
    }
}
