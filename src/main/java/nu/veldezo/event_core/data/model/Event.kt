package nu.veldezo.event_core.data.model

import app.time2.DateFormatter
import app.country.Country
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime
import java.time.format.FormatStyle
import nu.veldezo.event_core.global.Feature

/**
 * Field names match the JSON keys as they are, so renaming a property changes the wire format.
 * Fields with defaults (all_sports, is_favorite, features) may be absent from the payload. An
 * absent features list yields live tracking and rankings only, not an empty list. formatDate
 * returns an empty string when date_from is null, and toLatLng returns null unless both
 * coordinates are present.
 */
@JsonClass(generateAdapter = true)
data class Event(
    /**
     * ID of the event
     */
    val id: Long,
    /**
     * Name of the event
     */
    val name: String,
    /**
     * URL for the event image
     */
    val image_url: String?,
    /**
     * URL for the event logo
     */
    val logo_url: String?,
    /**
     * URL for the timeline welcome image
     */
    val timeline_welcome_image_url: String?,
    /**
     * Welcome title for timeline
     */
    val timeline_welcome_title: String?,
    /**
     * Welcome text for timeline
     */
    val timeline_welcome_text: String?,
    /**
     * URL for the tracking image
     */
    val tracking_image_url: String?,
    /**
     * Title for live tracking
     */
    val live_tracking_title: String?,
    /**
     * Text for live tracking
     */
    val live_tracking_text: String?,
    /**
     * Starting date
     */
    val date_from: ZonedDateTime?,
    /**
     * Primary color of the event
     */
    val color_primary: String?,
    /**
     * Secondary color of the event
     */
    val color_secondary: String?,
    /**
     * Name of the city
     */
    val city: String,
    /**
     * Country of the event
     */
    val country: Country,
    /**
     * Latitude value
     */
    val latitude: Double?,
    /**
     * Longitude value
     */
    val longitude: Double?,
    /**
     * Description of the event
     */
    val description: String?,
    /**
     * List of sports associated with this event
     */
    val all_sports: List<Sport> = emptyList(),
    /**
     * State of the event
     */
    val state: RaceState,
    /**
     * Registration link
     */
    val register_url: String?,
    /**
     * Website link
     */
    val website: String?,
    /**
     * Number of active runners
     */
    val active_runner_count: Int?,
    /**
     * Details for this application
     */
    val application: Application?,
    /**
     * Is this event favorited?
     */
    val is_favorite: Boolean = false,
    /**
     * URL for the privacy policy
     */
    val privacy_policy_url: String?,
    /**
     * URL for the terms and conditions
     */
    val terms_conditions_url: String?,
    /**
     * Dynamic overlay type for selfies
     */
    val selfie_overlay_type: DynamicOverlayType?,
    /**
     * List of features that are enabled for this event
     */
    val features: List<Feature> = listOf(Feature.LIVE_TRACKING, Feature.RANKINGS),
) {
    /**
     * @return the latitude and longitude as a LatLng object, or null if either is missing
     */
    fun toLatLng() =
        if (latitude != null && longitude != null) LatLng(latitude, longitude) else null

    /**
     * @return a formatted date string
     */
    fun formatDate(): String = date_from?.let { DateFormatter.format(it, FormatStyle.MEDIUM) } ?: ""
}
