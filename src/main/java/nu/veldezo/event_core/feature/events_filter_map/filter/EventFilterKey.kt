package nu.veldezo.event_core.feature.events_filter_map.filter

/**
 * The filters of the events filter sheet, one row each, in the order the sheet lists them; the
 * ordinal is the row's view type.
 */
enum class EventFilterKey {
    /**
     * Reordering these changes both the view types and the order of the sheet's rows.
     */
    SPORT,
    DATE,
    COUNTRY,
    DISTANCE,
    STATE,
}
