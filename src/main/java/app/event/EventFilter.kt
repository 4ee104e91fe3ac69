/*
 * Stores the event search filter as a single Room row, with the default id -1 as its fixed key.
 * Every criterion is nullable, and null means the criterion is unset.
 */
package app.event

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.country.Country
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.EventFilterRadius
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange

@Entity(tableName = "EventFilter")
data class EventFilter(
    @PrimaryKey val id: Int = -1,
    val query: String? = null,
    val sport: List<Sport>? = null,
    val date: DateRange? = null,
    val dateFrom: ZonedDateTime? = null,
    val country: Country? = null,
    val distance: List<Int>? = null,
    val state: List<RaceState>? = null,
    val radius: EventFilterRadius? = null,
    val sortBy: List<String>? = null,
    val sortDesc: Boolean? = null
) {
    /**
     * True when any of sport, date, country, distance, state or radius is non-null. The query,
     * dateFrom and sorting fields do not count, and an empty list still counts as set.
     */
    val isActive: Boolean
        get() = listOfNotNull(
            sport,
            date,
            country,
            distance,
            state,
            radius
        ).isNotEmpty()
}
