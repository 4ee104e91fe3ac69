/*
 * Defines a closed set of parcelable presets for the event list and turns each one into an
 * EventFilter on demand. Reading filter on any preset passes it to a private mapper, whose
 * exhaustive when builds a new EventFilter. The Upcoming and Today presets read the system clock
 * at that moment.
 */
package nu.veldezo.event_core.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import app.country.Countries
import app.event.EventFilter
import java.time.LocalTime
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange

@Keep
sealed interface EventFilterPreset : Parcelable {
    @Parcelize
    object UpcomingPreset : EventFilterPreset

    @Parcelize
    object TodayPreset : EventFilterPreset

    @Parcelize
    object FinishedPreset : EventFilterPreset

    @Parcelize
    data class SportPreset(val sport: Sport) : EventFilterPreset {
        /**
         * Prints the data class fields without the Preset suffix, so the logged name differs from
         * the class name.
         */
        override fun toString(): String = "Sport(sport=$sport)"
    }

    @Parcelize
    data class CountryPreset(val country: String) : EventFilterPreset {
        override fun toString(): String = "Country(country=$country)"
    }

    /**
     * Computed on every read and never stored, so Upcoming and Today reflect the time of access,
     * not the time the preset was created or unparcelled.
     */
    val filter
        get() = FilterMapper.toFilter(this)

    /**
     * Maps presets to their respective [EventFilter] counterpart
     */
    private object FilterMapper {
        fun toFilter(preset: EventFilterPreset): EventFilter {
            // This when is an expression over a sealed type, so it must cover every preset; adding
            // a preset without a branch here fails to compile.
            return when (preset) {
                is SportPreset ->
                    EventFilter(sport = listOf(preset.sport))

                is CountryPreset ->
                    EventFilter(country = Countries.fromCode(preset.country))

                UpcomingPreset -> {
                    val now = ZonedDateTime.now()

                    EventFilter(
                        date = DateRange(start = now),
                        state = listOf(RaceState.BEFORE, RaceState.DURING)
                    )
                }

                TodayPreset -> {
                    val now = ZonedDateTime.now()
                    // LocalTime.MAX moves the clock to the last nanosecond of the same day and
                    // keeps the zone: 09:40 becomes 23:59:59.999999999 on that date.
                    val today = now.with(LocalTime.MAX)

                    EventFilter(
                        dateFrom = today,
                        state = listOf(RaceState.BEFORE, RaceState.DURING)
                    )
                }

                // Only past events, newest first by date_from.
                FinishedPreset ->
                    EventFilter(
                        state = listOf(RaceState.AFTER),
                        sortBy = listOf("date_from"),
                        sortDesc = true
                    )
            }
        }
    }
}
