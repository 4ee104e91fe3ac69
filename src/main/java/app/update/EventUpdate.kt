/*
 * Holds a snapshot of one event as an immutable value: identity, texts and image links, colours,
 * place and coordinates, sports, race state, favourite flag, legal links, selfie overlay type and
 * feature list. As a data class it compares, hashes and copies by all constructor properties, and
 * @JvmField lets Java read each one as a public field instead of through a getter.
 */
package app.update

import app.country.Country
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.DynamicOverlayType
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.global.Feature

/**
 * Only id, name, city, country, allSports, state, isFavorite and features are required; every
 * other property accepts null.
 */
data class EventUpdate(
    @JvmField
    val id: Long,
    @JvmField
    val name: String,
    @JvmField
    val imageUrl: String?,
    @JvmField
    val logoUrl: String?,
    @JvmField
    val timelineWelcomeImageUrl: String?,
    @JvmField
    val timelineWelcomeTitle: String?,
    @JvmField
    val timelineWelcomeText: String?,
    @JvmField
    val trackingImageUrl: String?,
    @JvmField
    val liveTrackingTitle: String?,
    @JvmField
    val liveTrackingText: String?,
    @JvmField
    val dateFrom: ZonedDateTime?,
    @JvmField
    val colorPrimary: String?,
    @JvmField
    val colorSecondary: String?,
    @JvmField
    val city: String,
    @JvmField
    val country: Country,
    @JvmField
    val latitude: Double?,
    @JvmField
    val longitude: Double?,
    @JvmField
    val description: String?,
    @JvmField
    val allSports: List<Sport>,
    @JvmField
    val state: RaceState,
    @JvmField
    val isFavorite: Boolean,
    @JvmField
    val privacyPolicyUrl: String?,
    @JvmField
    val termsConditionsUrl: String?,
    @JvmField
    val selfieOverlayType: DynamicOverlayType?,
    @JvmField
    val features: List<Feature>
)
