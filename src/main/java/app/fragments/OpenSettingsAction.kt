package app.fragments

import nu.veldezo.event_core.feature.participants.FindParticipantsFragment
import nu.veldezo.lechampion.R

/**
 * Navigates from the participants screen to settings using the fragment's shared state.
 */
class OpenSettingsAction(private val fragment: FindParticipantsFragment) : () -> Unit {
    override fun invoke(): Unit {
        com.journeyapps.barcodescanner.f_2.a(R.id.action_findParticipantsFragment_to_settingsFragment, fragment.sharedState)
        return Unit
    }
}
