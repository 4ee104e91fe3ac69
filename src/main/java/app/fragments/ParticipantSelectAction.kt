/*
 * Handles a tap on a search result: the keyboard is hidden for any item, and only for a
 * Participant is focus moved to that participant's tracker through the fragment's navigator.
 */
package app.fragments

import app.time2.KeyboardUtils
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment

class ParticipantSelectAction(val fragment: SearchParticipantsFragment) : (Any) -> Unit {
    override fun invoke(item: Any) {
        val binding = fragment.binding
        KeyboardUtils.hideKeyboard(fragment, binding.searchBar.windowToken)

        if (item is Participant) {
            app.flow.Flows.moveFocus(fragment.navigator, item.tracker)
        }
    }
}
