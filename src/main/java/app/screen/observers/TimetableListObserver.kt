/*
 * When the timetable cache changes, sorts its items by time and submits them to the fragment's
 * adapter, which diffs them against the current rows.
 */
package app.screen.observers

import app.event.TimetableCache
import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.TimetableItem
import nu.veldezo.event_core.feature.timetable.TimetableFragment

class TimetableListObserver<T>(val fragment: TimetableFragment) : Observer<TimetableCache> {
    override fun onChanged(t: TimetableCache?) {
        t?.let {
            val items = it.items.sortedWith(TimetableItemComparator<TimetableItem>())

            fragment.adapter.submitList(items)
        }
    }
}
