/*
 * Pairs a filter key with a typed value; equality compares both.
 */
package app.eventfilter

import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey

data class EventFilterItem<T>(
    @JvmField
    val key: EventFilterKey,
    @JvmField
    val value: T,
)
