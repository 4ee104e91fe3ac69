/*
 * Holds an optional selected index and optional selected values and carries them through a Parcel.
 * The Parcel constructor reads the fields in the same order that writeToParcel writes them.
 */
package app.auth3

import android.os.Parcel
import android.os.Parcelable

data class IdSelection(
    val selectedIndex: Int? = null,
    val selectedValues: IntArray? = null,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.createIntArray()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A present index is written as a 1 flag followed by the value, so 5 becomes 1, 5, while
        // null becomes a single 0.
        out.writeInt(selectedIndex?.let {
            out.writeInt(1)
            it
        } ?: 0)
        out.writeIntArray(selectedValues)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<IdSelection> {
        override fun createFromParcel(parcel: Parcel): IdSelection {
            return IdSelection(parcel)
        }

        override fun newArray(size: Int): Array<IdSelection?> {
            return arrayOfNulls(size)
        }
    }
}
