/*
 * Dispatches a tapped settings action on the edit-profile screen. The image action opens a
 * photo-source dialog, and each field action navigates to its own edit screen through navigateSafe
 * with the fragment's nav controller. Profile deletion asks for confirmation first, and any action
 * without a branch falls into the empty else and does nothing.
 */
package app.profile.update

import app.event2.ThemeColors
import app.navigation.navigateSafe
import eventui.EventAlertDialogBuilder
import nu.veldezo.event_core.data.model.SettingsButtonAction
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment
import nu.veldezo.lechampion.R

/**
 * Handle clicking an action from the settings
 */
internal class SettingsActionHandler(private val fragment: SettingsEditProfileFragment) :
    (SettingsButtonAction) -> Unit {
    override fun invoke(action: SettingsButtonAction) {
        when (action) {
            SettingsButtonAction.IMAGE -> {
                // The dialog offers three choices: the camera through fragment.openCamera, the
                // gallery through fragment.pickImage, and a cancel button with no listener
                // attached.
                val builder = EventAlertDialogBuilder(fragment.requireContext())
                builder.setFirstButton(R.string.take_photo) { _, _ -> fragment.openCamera() }
                builder.setSecondButton(R.string.choose_from_gallery) { _, _ -> fragment.pickImage() }
                builder.setThirdButtonText(R.string.cancel)
                builder.show()
            }
            // Each field action maps to its own navigation action id from the edit-profile
            // fragment. The ROLE and START_NUMBER rows only reach this handler when
            // ProfileItemsObserver has added the role section.
            SettingsButtonAction.NAME -> navigateSafe(
                R.id.action_settingsEditProfileFragment_to_settingsEditProfileNameFragment,
                fragment.navController
            )
            SettingsButtonAction.DATE_OF_BIRTH -> navigateSafe(
                R.id.action_settingsEditProfileFragment_to_settingsEditProfileDateOfBirthFragment,
                fragment.navController
            )
            SettingsButtonAction.GENDER -> navigateSafe(
                R.id.action_settingsEditProfileFragment_to_settingsEditProfileGenderFragment,
                fragment.navController
            )
            SettingsButtonAction.EMAIL -> navigateSafe(
                R.id.action_settingsEditProfileFragment_to_settingsEditProfileEmailFragment,
                fragment.navController
            )
            SettingsButtonAction.PASSWORD -> navigateSafe(
                R.id.action_settingsEditProfileFragment_to_settingsEditProfilePasswordFragment,
                fragment.navController
            )
            SettingsButtonAction.NATIONALITY -> navigateSafe(
                R.id.action_settingsEditProfileFragment_to_settingsEditProfileCountryFragment,
                fragment.navController
            )
            SettingsButtonAction.ROLE -> navigateSafe(
                R.id.action_settingsEditProfileFragment_to_settingsEditProfileRoleFragment,
                fragment.navController
            )
            SettingsButtonAction.START_NUMBER -> navigateSafe(
                R.id.action_settingsEditProfileFragment_to_settingsEditProfileStartNumberFragment,
                fragment.navController
            )
            SettingsButtonAction.DELETE_PROFILE -> {
                // Deletion starts only from the remove button's listener, which calls
                // fragment.deleteProfile. The cancel button has no listener attached here.
                val dialog = EventAlertDialogBuilder(fragment.requireContext())

                // The trash icon is tinted with the theme's error color.
                dialog.setIcon(
                    R.drawable.ic_trash,
                    ThemeColors.errorColor()
                )
                dialog.setTitle(R.string.settings_remove_account_dialog_title)
                dialog.setMessage(R.string.settings_remove_account_dialog_message)
                dialog.setFourthButton(R.string.general_remove) { _, _ -> fragment.deleteProfile() }
                dialog.setThirdButtonText(R.string.general_cancel)

                dialog.show()
            }
            else -> {
            }
        }
    }
}
