/*
 * Holds two nullable image strings, the second taken from the JSON key 280x280, and carries them
 * between Android components as a Parcelable.
 */
package nu.veldezo.shared.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Images(
    val thumbnail: String?,
    @Json(name = "280x280")
    val x280: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel: thumbnail first, then x280.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(thumbnail)
        out.writeString(x280)
    }

    companion object CREATOR : Parcelable.Creator<Images> {

        override fun createFromParcel(parcel: Parcel): Images = Images(
            thumbnail = parcel.readString(),
            x280 = parcel.readString()
        )

        override fun newArray(size: Int): Array<Images?> = arrayOfNulls(size)

    }

}
