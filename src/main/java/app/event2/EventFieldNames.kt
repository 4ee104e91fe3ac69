package app.event2

import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.DynamicOverlayType
import nu.veldezo.event_core.data.model.Event

// The event's fields under the API's names, as ThemeColors reads them.
val Event.image_url: String? get() = imageUrl
val Event.logo_url: String? get() = logoUrl
/**
 * These are plain renames with no conversion. Null stays null, so readers must handle missing
 * colours and images.
 */
val Event.color_primary: String? get() = colorPrimary
val Event.color_secondary: String? get() = colorSecondary
val Event.selfie_overlay_type: DynamicOverlayType? get() = selfieOverlayType
val Event.date_from: ZonedDateTime? get() = dateFrom
