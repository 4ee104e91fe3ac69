/*
 * Holds the target a notification action points at as a sealed set of parcelable cases, so a value
 * can be passed through a Parcel and matched exhaustively with when. The cases are no target, an
 * article ID, a participant ID, or a participant ID paired with a race ID. The three data classes
 * get their Parcelable code from @Parcelize, and Empty implements Parcelable by hand.
 */
package nu.veldezo.event_core.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
sealed interface NotificationAction : Parcelable {
    object Empty : NotificationAction, Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Writes one placeholder int so that Empty still takes up space in the parcel.
         * createFromParcel must read it back so that later reads stay aligned.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Empty> {

            override fun createFromParcel(parcel: Parcel): Empty {
                // Reads the placeholder and discards it. The shared object is returned, so an
                // identity check against Empty still holds after unparcelling.
                parcel.readInt()
                return Empty
            }

            override fun newArray(size: Int): Array<Empty?> = arrayOfNulls(size)
        }
    }

    @Parcelize
    data class Article(
        @JvmField
        internal val articleId: Long,
    ) : NotificationAction, Parcelable

    @Parcelize
    data class ParticipantDetail(
        @JvmField
        internal val participantId: Long
    ) : NotificationAction, Parcelable

    @Parcelize
    data class LiveTracking(
        @JvmField
        internal val participantId: Long,
        @JvmField
        internal val raceId: Long,
    ) : NotificationAction, Parcelable
}
