/*
 * Names three race phases, each mapped by @Json to a lowercase JSON string.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

enum class RaceState {
    @Json(name = "before")
    BEFORE,

    @Json(name = "during")
    DURING,

    @Json(name = "after")
    AFTER
}
