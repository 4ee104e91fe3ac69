package nu.veldezo.event_core.data.model

import app.time2.DateFormatter
import app.country.Country
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime
import java.time.format.FormatStyle
import nu.veldezo.event_core.global.Feature

/**
 * The JSON keys are the snake-case forms of the property names (see EventJsonAdapter).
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
    @JvmField
    val id: Long,
    /**
     * Name of the event
     */
    @JvmField
    val name: String,
    /**
     * URL for the event image
     */
    @JvmField
    val imageUrl: String?,
    /**
     * URL for the event logo
     */
    @JvmField
    val logoUrl: String?,
    /**
     * URL for the timeline welcome image
     */
    @JvmField
    val timelineWelcomeImageUrl: String?,
    /**
     * Welcome title for timeline
     */
    @JvmField
    val timelineWelcomeTitle: String?,
    /**
     * Welcome text for timeline
     */
    @JvmField
    val timelineWelcomeText: String?,
    /**
     * URL for the tracking image
     */
    @JvmField
    val trackingImageUrl: String?,
    /**
     * Title for live tracking
     */
    @JvmField
    val liveTrackingTitle: String?,
    /**
     * Text for live tracking
     */
    @JvmField
    val liveTrackingText: String?,
    /**
     * Starting date
     */
    @JvmField
    val dateFrom: ZonedDateTime?,
    /**
     * Primary color of the event
     */
    @JvmField
    val colorPrimary: String?,
    /**
     * Secondary color of the event
     */
    @JvmField
    val colorSecondary: String?,
    /**
     * Name of the city
     */
    @JvmField
    val city: String,
    /**
     * Country of the event
     */
    @JvmField
    val country: Country,
    /**
     * Latitude value
     */
    @JvmField
    val latitude: Double?,
    /**
     * Longitude value
     */
    @JvmField
    val longitude: Double?,
    /**
     * Description of the event
     */
    @JvmField
    val description: String?,
    /**
     * List of sports associated with this event
     */
    @JvmField
    val allSports: List<Sport> = emptyList(),
    /**
     * State of the event
     */
    @JvmField
    val state: RaceState,
    /**
     * Registration link
     */
    @JvmField
    val registerUrl: String?,
    /**
     * Website link
     */
    @JvmField
    val website: String?,
    /**
     * Number of active runners
     */
    @JvmField
    val activeRunnerCount: Int?,
    /**
     * Details for this application
     */
    @JvmField
    val application: Application?,
    /**
     * Is this event favorited?
     */
    @JvmField
    val isFavorite: Boolean = false,
    /**
     * URL for the privacy policy
     */
    @JvmField
    val privacyPolicyUrl: String?,
    /**
     * URL for the terms and conditions
     */
    @JvmField
    val termsConditionsUrl: String?,
    /**
     * Dynamic overlay type for selfies
     */
    @JvmField
    val selfieOverlayType: DynamicOverlayType?,
    /**
     * List of features that are enabled for this event
     */
    @JvmField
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
    fun formatDate(): String = dateFrom?.let { DateFormatter.format(it, FormatStyle.MEDIUM) } ?: ""

    /**
     * Whether [other] is this event, whatever the state of its fields.
     */
    fun hasSameId(other: Event) = id == other.id

    // Getter forms of the fields, as the event detail's Java listeners read them.
    fun getId() = id
    fun getName() = name
    fun getWebsite() = website
    fun getRegisterUrl() = registerUrl
    fun getApplication() = application
}
