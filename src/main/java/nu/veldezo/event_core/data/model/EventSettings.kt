package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import lookup.KeySet
import util.KeySets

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
     * Allowed when the key set holds "general" or general updates are switched off; only an
     * enabled setting without the key is refused.
     */
    fun isGeneralAllowed(keys: KeySet) = KeySets.contains(keys, "general") || !generalUpdates
    /**
     * Same rule as the general check, keyed on "live_tracking" and live_tracking_updates.
     */
    fun isLiveTrackingAllowed(keys: KeySet) = KeySets.contains(keys, "live_tracking") || !liveTrackingUpdates
}
