/*
 * Given a TextView, sets a click listener that routes taps to the timetable fragment with the
 * argument 1.
 */
package app.screen.observers

import android.widget.TextView
import nu.veldezo.event_core.feature.timetable.TimetableFragment

class RaceClickHandler(val fragment: TimetableFragment) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        p1.setOnClickListener(TimetableClickListener(fragment, 1))
    }
}
