/*
 * Reloads the profile, then fetches activity for DURING or AFTER races. Any other or null state
 * empties listUpdates.
 */
package app.profile

import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.feature.profile.ProfileViewModel

fun ProfileViewModel.refreshDataEvent(value: RaceState?) {
    refreshProfile()

    when (value) {
        RaceState.DURING, RaceState.AFTER -> retrieveActivity()
        else -> listUpdates.setValue(emptyList())
    }
}
