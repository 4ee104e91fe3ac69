/*
 * Maps the JSON values tracx and juichmoment to the overlay object each one uses.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

enum class DynamicOverlayType(val data: DynamicOverlayData) {
    @Json(name = "tracx")
    TRACX(DynamicOverlayData.TracxOverlayData),

    @Json(name = "juichmoment")
    JUICHMOMENT(DynamicOverlayData.JuichmomentOverlayData),
}
