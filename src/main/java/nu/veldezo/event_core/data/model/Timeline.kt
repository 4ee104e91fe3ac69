/*
 * Holds a timeline page: an id, optional pagination, and header, shortcut and update lists. The
 * defaults (id 1, null pagination, empty lists) let it be built with any subset of values.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import nu.veldezo.shared.data.model.Pagination

@JsonClass(generateAdapter = true)
data class Timeline(
    @JvmField
    val id: Long = 1,
    @JvmField
    val pagination: Pagination? = null,
    @JvmField
    val header: List<TimelineHeaderComponent> = emptyList(),
    @JvmField
    val shortcuts: List<ListShortcut> = emptyList(),
    @JvmField
    val updates: List<ListUpdate> = emptyList(),
)
