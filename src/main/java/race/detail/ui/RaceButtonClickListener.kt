package race.detail.ui

import android.view.View
import app.navigation.navigateSafe
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailBottomSheetFragment
import nu.veldezo.lechampion.R
import app.extensions.openUrl

/** Follow registration link or navigate to find participant page **/
internal class RaceButtonClickListener(
    private val race: Race,
    private val fragment: RaceDetailBottomSheetFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Mirrors the label chosen by the observer, which hides the button before the race when
        // there is no link.
        when (race.state) {
            RaceState.BEFORE -> {
                // Open registration link
                fragment.openUrl(race.registerUrl)
            }

            RaceState.DURING,
            RaceState.AFTER,
            -> {
                // Once the race has started, navigate to find participants
                navigateSafe(R.id.action_race_detail_to_findParticipantsFragment, fragment.componentHelper)
            }
        }
    }
}
