/*
 * Navigates from the participant search screen to settings by passing that action ID and the
 * fragment's navigator to navigateSafe.
 */
package app.fragments

import app.navigation.navigateSafe
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment
import nu.veldezo.lechampion.R

class SettingsNavAction(val fragment: SearchParticipantsFragment) : () -> Unit {
    override fun invoke() {
        navigateSafe(R.id.action_searchParticipantsFragment_to_settingsFragment, fragment.navigator)
    }
}
