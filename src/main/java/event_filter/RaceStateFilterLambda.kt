package event_filter

import android.view.View
import kotlin.jvm.internal.Lambda
import nu.veldezo.event_core.data.model.RaceState

/**
 * Click handler taking the toggled view and its checked state; it only forwards a race state list
 * to the owning view model.
 */
class RaceStateFilterLambda(val owner: SwitchViewHolder) : Lambda<Unit>(2), Function2<View, Boolean, Unit> {
    override fun invoke(view: View, checked: Boolean) {
        // Checked limits the filter to finished races, unchecked clears the race state filter
        val states = if (checked) listOf(RaceState.AFTER) else null
        owner.onRaceStatesChanged(states)
    }
}
