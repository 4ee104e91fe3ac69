/*
 * Hides the keyboard using the search bar's window token, then navigates to the clicked
 * participant's tracker.
 */
package app.ranking

import app.keyboard.hideKeyboard
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.ranking.SearchRankingFragment

class SearchParticipantClickHandler(private val fragment: SearchRankingFragment) : (Participant) -> Unit {

    override fun invoke(participant: Participant) {
        fragment.binding.searchBar.windowToken.let {
            hideKeyboard(fragment, it)
        }

        // Runs only after the keyboard has been hidden.
        fragment.navigation.navigate(participant.tracker)
    }
}
