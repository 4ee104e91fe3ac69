/*
 * Shows the observed race's name and its start date, in full format style, in the timetable
 * fragment's bound views.
 */
package app.screen.observers

import androidx.lifecycle.Observer
import app.time2.DateFormatter
import java.time.format.FormatStyle
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.timetable.TimetableFragment

class RaceObserver<T>(val fragment: TimetableFragment) : Observer<Race> {
    override fun onChanged(t: Race?) {
        // A null race leaves the name and date already shown unchanged.
        t?.let {
            fragment.binding.name.text = it.name
            fragment.binding.date.text = DateFormatter.formatDate(it.start, FormatStyle.FULL)
        }
    }
}
