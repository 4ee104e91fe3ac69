/*
 * Holds a key and title that can be passed as a Parcelable and read from JSON.
 */
package nu.veldezo.event_core.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TextOption(@JvmField val key: String, @JvmField val title: String) : Parcelable
