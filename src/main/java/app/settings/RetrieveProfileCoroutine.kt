/*
 * Retrieves the profile under a progress indicator. In event mode it emits whether no role is set;
 * otherwise it emits whether the state is Loaded. It then runs onComplete.
 */
package app.settings

import app.extensions.unwrap
import app.profile.ProfileState
import app.event2.ThemeColors
import nu.veldezo.event_core.feature.settings.SettingsViewModel

suspend fun SettingsViewModel.retrieveProfile(onComplete: (() -> Unit)?) {
            showProgress()
            // A null unwrapped result skips both the emit and the callback, but progress is still
            // hidden.
            profileRepository.retrieve().unwrap()?.let {
                boolEvents.emit(
                    if (ThemeColors.isEventMode()) {
                        it.profile.eventSettings?.role == null
                    } else it is ProfileState.Loaded,
                )
                onComplete?.invoke()
            }
            hideProgress()
}
