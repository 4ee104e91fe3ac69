/*
 * Reacts to each non-null race emitted to it by rewriting the distance text and the action button
 * of the race detail bottom sheet.
 */
package race.detail.ui

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailBottomSheetFragment
import nu.veldezo.lechampion.R

/** Update the race text and the register/find participants button to match the current race state **/
internal class RaceObserver(
    private val fragment: RaceDetailBottomSheetFragment,
) : Observer<Race?> {

    override fun onChanged(race: Race?) {
        // A null race leaves the views as they were.
        race ?: return

        fragment.binding.distanceText.text = race.formatDistance(fragment.requireContext(), false)

        fragment.binding.actionButton.apply {
            // Hidden only before the race when there is no registration link, since the button
            // would have nothing to open; during and after the race it is shown.
            isVisible = !(race.state == RaceState.BEFORE && race.registerUrl == null)

            setText(
                when (race.state) {
                    RaceState.BEFORE -> R.string.general_register_now

                    RaceState.DURING,
                    RaceState.AFTER,
                    -> R.string.general_find_participants
                },
            )

            // A new listener is set on every change so a click acts on the latest race and its
            // state.
            setOnClickListener(RaceButtonClickListener(race, fragment))
        }
    }
}
