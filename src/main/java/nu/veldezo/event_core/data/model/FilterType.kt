/*
 * Lists the input controls a filter can show, each read from and written to JSON as the lowercase
 * snake_case name in its @Json annotation.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * Define which input type must be displayed
 */
enum class FilterType {
    @Json(name = "text_input")
    TEXT_INPUT,
    @Json(name = "text_picker")
    TEXT_PICKER,
    @Json(name = "date_picker")
    DATE_PICKER,
    @Json(name = "date_sheet")
    DATE_SHEET,
    @Json(name = "button")
    BUTTON,
    @Json(name = "toggle")
    TOGGLE,
    @Json(name = "slider")
    SLIDER,
    @Json(name = "range_slider")
    RANGE_SLIDER
}
