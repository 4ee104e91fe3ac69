/*
 * Orders timetable items by their time in ascending order, using compareValues.
 */
package app.screen.observers

import java.util.Comparator
import nu.veldezo.event_core.data.model.TimetableItem

class TimetableItemComparator<T> : Comparator<TimetableItem> {
    override fun compare(a: TimetableItem, b: TimetableItem): Int {
        return compareValues(a.time, b.time)
    }
}
