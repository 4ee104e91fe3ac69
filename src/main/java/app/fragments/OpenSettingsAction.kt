/*
 * Opens the settings screen from the find participants screen.
 */
package app.fragments

import nu.veldezo.event_core.feature.participants.FindParticipantsFragment
import nu.veldezo.lechampion.R

class OpenSettingsAction(private val fragment: FindParticipantsFragment) : () -> Unit {
    override fun invoke(): Unit {
        // Navigation goes through the fragment's own navController.
        app.navigation.navigateSafe(R.id.action_findParticipantsFragment_to_settingsFragment, fragment.navController)
        return Unit
    }
}
