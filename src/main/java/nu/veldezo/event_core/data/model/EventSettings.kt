package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import lookup.KeySet
import util.KeySets

@JsonClass(generateAdapter = true)
data class EventSettings(
    val role: ProfileRole?,
    val start_number: String?,
    val newsletter: Boolean,
    val general_updates: Boolean,
    val live_tracking_updates: Boolean,
    val gps_enabled: Boolean = false,
) {
    /**
     * Allowed when the key set holds "general" or general updates are switched off; only an
     * enabled setting without the key is refused.
     */
    fun isGeneralAllowed(keys: KeySet) = KeySets.contains(keys, "general") || !general_updates
    /**
     * Same rule as the general check, keyed on "live_tracking" and live_tracking_updates.
     */
    fun isLiveTrackingAllowed(keys: KeySet) = KeySets.contains(keys, "live_tracking") || !live_tracking_updates

    // The camel-case names under which the screens read the fields.
    val startNumber: String? get() = start_number
    val generalUpdates: Boolean get() = general_updates
    val liveTrackingUpdates: Boolean get() = live_tracking_updates
    val gpsEnabled: Boolean get() = gps_enabled
}
