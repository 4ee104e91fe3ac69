/*
 * Data class that pairs an event category with a count and compares them by both fields.
 */
package app.event.summary

import nu.veldezo.event_core.data.model.EventCategory

data class ShowAllItem(
    val category: EventCategory, val count: Int
)
