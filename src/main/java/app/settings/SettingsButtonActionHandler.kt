/*
 * Maps each SettingsButtonAction from the settings screen to its result: starting the register or
 * login activity, navigating to another settings destination, opening a policy URL, or showing a
 * feedback or logout dialog. It has the shape SettingsAdapter expects for onButtonClick. Every
 * branch takes its launchers, navigation entry, analytics and view models from the one
 * SettingsFragment it holds, and unlisted actions fall through to an empty branch.
 */
package app.settings

import android.content.Intent
import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import app.auth3.IdSelection
import app.event2.ThemeColors
import app.time2.KeyboardUtils
import eventui.EventAlertDialogBuilder
import helpers.BugReportClickListener
import helpers.SuggestionClickListener
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.SettingsButtonAction
import nu.veldezo.event_core.feature.settings.SettingsFragment
import nu.veldezo.lechampion.R
import nu.veldezo.sportid.login.LoginActivity
import nu.veldezo.sportid.register.RegisterActivity

class SettingsButtonActionHandler(private val fragment: SettingsFragment) : (SettingsButtonAction) -> Unit {
    override fun invoke(action: SettingsButtonAction) {
        // IMAGE, which ImageClickHandler sends, has no branch here, so it ends in the empty else
        // and does nothing.
        when (action) {
            SettingsButtonAction.REGISTER -> {
                // The customization pairs the theme color with enter and exit animation resources
                // and reaches the activity as extra_customization.
                val id = IdSelection(
                    ThemeColors.themeColor(),
                    intArrayOf(R.anim.activity_bounce_enter, R.anim.activity_bounce_exit)
                )
                val intent =
                    Intent(fragment.requireActivity(), RegisterActivity::class.java).apply {
                        putExtra("extra_uses_poe_editor", true)
                        putExtra("extra_customization", id)
                    }

                // Registration starts through the fragment's imagePickerLauncher, while login
                // below uses permissionLauncher.
                fragment.imagePickerLauncher.launch(intent)
            }

            SettingsButtonAction.LOG_IN -> {
                // Same customization as REGISTER, but without the boolean extra that REGISTER
                // adds.
                val id = IdSelection(
                    ThemeColors.themeColor(),
                    intArrayOf(R.anim.activity_bounce_enter, R.anim.activity_bounce_exit)
                )
                val intent =
                    Intent(fragment.requireActivity(), LoginActivity::class.java).apply {
                        putExtra("extra_customization", id)
                    }

                fragment.permissionLauncher.launch(intent)
            }

            SettingsButtonAction.UNITS -> {
                // Each navigation branch passes a destination action ID together with
                // fragment.dependencyEntry to navigateSafe.
                app.navigation.navigateSafe(
                    R.id.action_settingsFragment_to_settingsUnitsFragment,
                    fragment.dependencyEntry,
                )
            }

            SettingsButtonAction.FEATURES -> {
                app.navigation.navigateSafe(
                    R.id.action_settingsFragment_to_settingsFeaturesFragment,
                    fragment.dependencyEntry,
                )
            }

            SettingsButtonAction.APPEARANCE -> {
                app.navigation.navigateSafe(
                    R.id.action_settingsFragment_to_settingsAppearanceFragment,
                    fragment.dependencyEntry,
                )
            }

            SettingsButtonAction.PRIVACY_POLICY -> {
                // The analytics event is sent before the URL is opened.
                fragment.analytics.tracker
                    .send(
                        AnalyticsEvent("settings_click_privacy_policy", EventParams.IdAndNameParams())
                    )
                // Uses the current event's privacyPolicyUrl; when there is no event or its URL is
                // null, the string resource is used instead. The cast throws if the supplier holds
                // a value that is not an Event.
                KeyboardUtils.openUrl(
                    fragment,
                    (ThemeColors.eventSupplier.value as Event?)?.privacyPolicyUrl
                        ?: ThemeColors.context.getString(R.string.privacy_policy_url),
                )
            }

            SettingsButtonAction.FEEDBACK -> {
                // Shows a dialog with bug-report, suggestion and cancel buttons; both listeners
                // share the fragment's emailHelper.
                val emailHelper = fragment.emailHelper
                val context = fragment.requireContext()
                // The profile may be null and is passed to the bug-report listener as is; the cast
                // throws if the LiveData holds something else.
                val profile = fragment.mainViewModel.value.profileLiveData.value as Profile?
                val sb = EventAlertDialogBuilder(context)
                sb.setFirstButton(
                    R.string.feedback_report_bug,
                    BugReportClickListener(
                        transactionManager = emailHelper,
                        context = context,
                        profile = profile,
                    ),
                )
                sb.setSecondButton(
                    R.string.feedback_suggestion,
                    SuggestionClickListener(
                        transactionManager = emailHelper,
                        context = context,
                    ),
                )
                // The cancel button is given only a label.
                sb.setThirdButtonText(R.string.general_cancel)
                sb.show()
            }

            SettingsButtonAction.TERMS_OF_USE -> {
                fragment.analytics.tracker
                    .send(
                        AnalyticsEvent("settings_click_terms_of_use", EventParams.IdAndNameParams())
                    )
                // Same fallback as the privacy policy, using termsConditionsUrl and its own string
                // resource.
                KeyboardUtils.openUrl(
                    fragment,
                    (ThemeColors.eventSupplier.value as Event?)?.termsConditionsUrl
                        ?: ThemeColors.context.getString(R.string.terms_conditions_url),
                )
            }

            SettingsButtonAction.ABOUT -> {
                app.navigation.navigateSafe(
                    R.id.action_settingsFragment_to_aboutBottomSheetFragment,
                    fragment.dependencyEntry,
                )
            }

            SettingsButtonAction.EDIT_PROFILE -> {
                app.navigation.navigateSafe(
                    R.id.action_settingsFragment_to_settingsEditProfileFragment,
                    fragment.dependencyEntry,
                )
            }

            SettingsButtonAction.LOG_OUT -> {
                // Logout needs confirmation: only the yes button calls fragment.logout(), and the
                // no button gets only a label.
                val sb2 = EventAlertDialogBuilder(fragment.requireContext())
                sb2.setTitle(R.string.profile_logout_dialog_title)
                sb2.setMessage(R.string.profile_logout_dialog_message)
                // The listener ignores both of its arguments.
                sb2.setFourthButton(
                    R.string.general_yes,
                    { _, _ -> fragment.logout() }
                )
                sb2.setThirdButtonText(R.string.general_no)
                sb2.show()
            }

            else -> {
            }
        }
    }
}
