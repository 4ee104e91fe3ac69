/*
 * Builds the settings screen's list of items from the logged-in profile and the anonymous settings
 * stored for the current event, and holds the progress state and a SingleLiveEvent that the screen
 * observes. Both sources are mirrored into private MediatorLiveData fields, combined into a pair,
 * and mapped into an ordered list of headers, buttons and switches whose sections depend on login
 * state, event mode and feature flags. The list then passes through debounce on viewModelScope
 * before the screen sees it. After an action, refreshIfSuccessful re-sets both mirrors so the list
 * is built again from their current values.
 */
package nu.veldezo.event_core.feature.settings

import app.click.TrackingEvents
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.event2.ThemeColors
import ui.SingleLiveEvent
import app.extensions.debounce
import app.extensions.unwrap
import javax.inject.Inject
import livedata.combine
import network.Resource
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.SettingsButtonAction
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import nu.veldezo.event_core.global.Feature
import nu.veldezo.lechampion.R
import app.repository.AnonymousSettingsRepository
import app.repository.ProfileRepository
import app.event.AnonymousSettings
import app.event.SettingsItem
import app.event.SettingsItem.SettingsButton
import app.event.SettingsItem.SettingsHeader
import app.event.SettingsItem.SettingsSwitchRemote
import app.event.SettingsItem.SettingsSwitchNotification
import base.BaseViewModel

class SettingsViewModel @Inject constructor(
    val profileRepository: ProfileRepository,
    val settingsRepository: AnonymousSettingsRepository,
    val config: TrackingEvents
) : BaseViewModel() {

    /**
     * Mirrors the repository's profile stream into a field this class can write, which
     * refreshIfSuccessful needs in order to re-emit; a null profile is treated as logged out when
     * the items are built.
     */
    private val profile = MediatorLiveData<Profile?>().apply {
        addSource(profileRepository.observeProfile()) { value = it }
    }

    /**
     * The event id is read once, when the view model is created, so a later change of
     * ThemeColors.currentEventId() does not change which stored settings are observed.
     */
    private val settings = MediatorLiveData<AnonymousSettings?>().apply {
        addSource(settingsRepository.anonymousSettingsDao.observe(ThemeColors.currentEventId())) { value = it }
    }

    private val profileAndSettings = combine(profile, settings)

    /**
     * Runs on every emission of either source and returns a new list, in this section order:
     * account buttons, preferences, notifications (event mode only), privacy, then about.
     */
    val items = profileAndSettings.map { (profile, settings) ->

        // Logged out with event settings enabled: no items
        if (profile == null && settings == null && ThemeColors.isEventMode()) return@map emptyList<SettingsItem>()

        // Read again on each rebuild, like the check above, so a change of event mode shows up on
        // the next emission.
        val hasEventSettings = ThemeColors.isEventMode()

        // Start with the anonymous event settings
        var preferenceSettings = settings?.settings

        // If the user has an event profile, use their event settings if set or re-use the defaults
        if (profile != null) {
            // Profile settings win whenever present: a profile whose eventSettings is null falls
            // back to the anonymous settings, and with no profile the anonymous settings are used
            // as they are. Only the notification switches read this merged value.
            preferenceSettings = profile.eventSettings ?: preferenceSettings
        }


        // User appearance & common options
        return@map mutableListOf<SettingsItem>().apply {

            // If the user is logged in, show profile options. If not, show login options.
            addAll(
                if (profile != null) {
                    listOf(
                        SettingsButton(R.drawable.ic_profile, SettingsButtonAction.EDIT_PROFILE),
                        SettingsButton(R.drawable.ic_logout, SettingsButtonAction.LOG_OUT)
                    )

                } else {
                    listOf(
                        SettingsButton(R.drawable.ic_profile, SettingsButtonAction.REGISTER),
                        SettingsButton(R.drawable.ic_login, SettingsButtonAction.LOG_IN)
                    )

                }
            )

            this += mutableListOf<SettingsItem>().apply {

                this += SettingsHeader(R.string.settings_preferences)

                add(SettingsButton(R.drawable.ic_phone, SettingsButtonAction.APPEARANCE))
                add(SettingsButton(R.drawable.ic_units, SettingsButtonAction.UNITS))

                // Newsletter only for logged-in users with event settings
                if (hasEventSettings && profile != null) {
                    // Reads profile.eventSettings directly rather than the merged value, so the
                    // switch shows off when the profile has no event settings, even if anonymous
                    // settings exist.
                    this += SettingsSwitchRemote(
                        R.drawable.ic_newsletter,
                        profile.eventSettings?.newsletter ?: false,
                        SettingsSwitchAction.NEWSLETTER
                    )
                }

            }

            // Notifications only with event settings
            if (hasEventSettings) {
                this += mutableListOf<SettingsItem>().apply {

                    this += SettingsHeader(R.string.settings_notifications)

                    this += SettingsSwitchNotification(
                        R.drawable.ic_bell_padded,
                        "general",
                        preferenceSettings?.generalUpdates ?: false,
                        SettingsSwitchAction.GENERAL_UPDATES
                    )

                    Feature.LIVE_TRACKING.applyIfEnabled {
                        add(
                            SettingsSwitchNotification(
                                R.drawable.ic_live_tracking,
                                "live_tracking",
                                preferenceSettings?.liveTrackingUpdates ?: false,
                                SettingsSwitchAction.LIVE_TRACKING_UPDATES
                            )
                        )
                    }

                }
            }

            // Privacy options; account switches only for logged-in users
            this += mutableListOf<SettingsItem>().apply {

                this += SettingsHeader(R.string.settings_privacy)

                // Without a profile this section holds only the header and the privacy policy
                // button.
                if (profile != null) {
                    this += SettingsSwitchRemote(
                        R.drawable.ic_private_eye,
                        profile.isPrivate,
                        SettingsSwitchAction.PRIVATE_ACCOUNT
                    )

                    // The GPS switch needs event mode, a profile and the enabled feature; like the
                    // newsletter switch, it shows off when the profile has no event settings.
                    if (hasEventSettings) {
                        Feature.GPS_TRACKING.applyIfEnabled {
                            add(
                                SettingsSwitchRemote(
                                    R.drawable.ic_gps_tracking,
                                    profile.eventSettings?.gpsEnabled ?: false,
                                    SettingsSwitchAction.USE_GPS
                                )
                            )
                        }
                    }
                }

                add(SettingsButton(R.drawable.ic_information, SettingsButtonAction.PRIVACY_POLICY))

            }

            // The about section's buttons are built with a null icon, unlike every earlier button.
            addAll(
                listOf(
                    SettingsHeader(R.string.settings_about_this_app),
                    SettingsButton(null, SettingsButtonAction.FEEDBACK),
                    SettingsButton(null, SettingsButtonAction.TERMS_OF_USE),
                    SettingsButton(null, SettingsButtonAction.ABOUT)
                )
            )

        }
    }.debounce(viewModelScope, 200L)

    /**
     * Written only by showProgress and hideProgress; the screen sees it through the read-only
     * progressVisibility.
     */
    private val progressVisible = MutableLiveData<Boolean>()
    val progressVisibility: LiveData<Boolean> = progressVisible

    /**
     * eventFlow is this same instance under a second name and type, so both names reach the same
     * observers.
     */
    val boolEvents = SingleLiveEvent<Boolean>(3)
    val eventFlow: SingleLiveEvent<Boolean> = boolEvents

    fun showProgress() {
        progressVisible.value = true
    }

    fun hideProgress() {
        progressVisible.value = false
    }

    // Re-emits the current values so the items are rebuilt
    fun refreshIfSuccessful(result: Resource<*>) {
        // The mirrors are re-set only when unwrap returns null. Assigning a LiveData its current
        // value still notifies its observers, so the pair and the item list are rebuilt from
        // unchanged data; the two assignments are separate updates of the combined source.
        if (result.unwrap() == null) {
            profile.value = profile.value
            settings.value = settings.value
        }
    }

}
