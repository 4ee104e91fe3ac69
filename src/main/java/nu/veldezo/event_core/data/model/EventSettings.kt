/*
 * Holds a user's per-event role, start number and notification choices, and checks each choice
 * against a set of keys.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventSettings(
    val role: ProfileRole?,
    val startNumber: String?,
    val newsletter: Boolean,
    val generalUpdates: Boolean,
    val liveTrackingUpdates: Boolean,
    val gpsEnabled: Boolean = false,
) {
    /**
     * This returns true when keys has "general" or the user opted out; generalUpdates=true with
     * empty keys gives false.
     */
    fun isGeneralAllowed(keys: Set<String>) = keys.contains("general") || !generalUpdates
    fun isLiveTrackingAllowed(keys: Set<String>) = keys.contains("live_tracking") || !liveTrackingUpdates
}
