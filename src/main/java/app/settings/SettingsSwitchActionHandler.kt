/*
 * Applies a toggled SettingsSwitchAction to the settings view model. Most cases log an analytics
 * event with the new state, then launch the matching suspend update in the view model's coroutine
 * scope. It has the shape of SettingsAdapter's onSwitchClick and fetches the view model from the
 * fragment on every call. Unlisted actions fall into the empty else and change nothing.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import nu.veldezo.event_core.feature.settings.SettingsFragment
import nu.veldezo.lechampion.R

class SettingsSwitchActionHandler(private val fragment: SettingsFragment) :
    (SettingsSwitchAction, Boolean) -> Unit {
    override fun invoke(action: SettingsSwitchAction, checked: Boolean) {
        when (action) {
            // The newsletter case is the only one that sends no analytics event.
            SettingsSwitchAction.NEWSLETTER -> {
                val settingsViewModel = fragment.getSettingsViewModel()
                // viewModelScope ties the update to the view model, so it is cancelled when the
                // view model is cleared; invoke returns before the update finishes.
                settingsViewModel.viewModelScope.launch {
                    settingsViewModel.updateNewsletter(checked)
                }
            }

            SettingsSwitchAction.GENERAL_UPDATES -> {
                val settingsViewModel2 = fragment.getSettingsViewModel()
                // The event is sent before the update runs and does not depend on its outcome.
                settingsViewModel2.config.tracker.send(
                    AnalyticsEvent(
                        "settings_click_general_updates",
                        EventParams.EnabledParams(checked),
                    )
                )
                settingsViewModel2.viewModelScope.launch {
                    settingsViewModel2.updateGeneralUpdates(checked)
                }
            }

            SettingsSwitchAction.LIVE_TRACKING_UPDATES -> {
                val settingsViewModel3 = fragment.getSettingsViewModel()
                settingsViewModel3.config.tracker.send(
                    AnalyticsEvent(
                        "settings_click_live_tracking_updates",
                        EventParams.EnabledParams(checked),
                    )
                )
                settingsViewModel3.viewModelScope.launch {
                    settingsViewModel3.updateLiveTrackingUpdates(checked)
                }
            }

            SettingsSwitchAction.PRIVATE_ACCOUNT -> {
                // Turning privacy on saves nothing here and opens the PIN code screen instead.
                if (checked) {
                    app.navigation.navigateSafe(
                        R.id.action_settingsFragment_to_settingsPinCodeFragment,
                        fragment.dependencyEntry,
                    )
                } else {
                    // Turning privacy off logs the event and saves false directly.
                    val settingsViewModel4 = fragment.getSettingsViewModel()
                    settingsViewModel4.config.tracker.send(
                        AnalyticsEvent(
                            "settings_click_private_account",
                            EventParams.EnabledParams(false),
                        )
                    )
                    settingsViewModel4.viewModelScope.launch {
                    settingsViewModel4.updateIsPrivate(false)
                }
                }
            }

            SettingsSwitchAction.USE_GPS -> {
                // Logged as settings_click_gps_tracking, and then saved through updateGpsEnabled.
                val settingsViewModel5 = fragment.getSettingsViewModel()
                settingsViewModel5.config.tracker.send(
                    AnalyticsEvent("settings_click_gps_tracking", EventParams.EnabledParams(checked))
                )
                settingsViewModel5.viewModelScope.launch {
                    settingsViewModel5.updateGpsEnabled(checked)
                }
            }

            else -> {
            }
        }
    }
}
