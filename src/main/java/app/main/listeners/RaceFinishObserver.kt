/*
 * When the observed participant reaches AFTER or FINISHED, opens the race-finish dialog once per
 * participant. The ids already shown are kept as a ';'-separated string in the default
 * preferences.
 */
package app.main.listeners

import androidx.lifecycle.Observer
import app.ActionGlobalRaceFinishDialogFragment
import app.extensions.putPreference
import app.navigation.moveFocus
import app.prefs.AppPreferences
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.feature.main.MainActivity

class RaceFinishObserver<T>(
    val activity: MainActivity,
) : Observer<T> {
    override fun onChanged(value: T) {
        // A null value is ignored; the cast to Participant is unchecked against T.
        val participant = value as Participant? ?: return
        val showDialog = participant.state in listOf(
            ParticipantState.AFTER,
            ParticipantState.FINISHED,
        )
        if (showDialog) {
            val prefs = AppPreferences.defaultPreferences
            // Stored ids are parsed back, and any entry that is not a number becomes -1, so "12;x"
            // gives [12, -1].
            val participantIds = prefs
                .getString("race_finish_shown", null)
                ?.takeIf { it.isNotEmpty() }
                ?.split(";")
                ?.map { it.toLongOrNull() ?: -1L }
                ?.toMutableList()
                ?: mutableListOf()
            // The dialog is shown only once per participant.
            if (participant.id !in participantIds) {
                participantIds.add(participant.id)
                // The id is saved before navigating, so a later update for the same participant
                // does not reopen the dialog.
                val editor = prefs.edit()
                editor.putPreference(
                    "race_finish_shown" to participantIds.joinToString(";")
                )
                editor.apply()
                activity.navController.moveFocus(
                    ActionGlobalRaceFinishDialogFragment(participant.id)
                )
            }
        }
    }
}
