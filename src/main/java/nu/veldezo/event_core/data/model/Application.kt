package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/**
 * id is required; the Android store link may be missing or null.
 */
@JsonClass(generateAdapter = true)
data class Application(
    val id: Long,
    val link_store_android: String?
) {
    /** The Android store link, as the event detail's store button reads it. */
    val linkStoreAndroid get() = link_store_android
}
