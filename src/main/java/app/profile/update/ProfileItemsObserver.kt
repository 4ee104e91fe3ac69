/*
 * Turns each non-null profile emission into a fresh list of settings rows and submits it to the
 * fragment's adapter. The rows follow a fixed order: avatar, name, date of birth, email, password,
 * gender and nationality, then an optional role section, then a separator and the delete-profile
 * button.
 */
package app.profile.update

import androidx.lifecycle.Observer
import app.country.Countries
import app.event.SettingsItem
import app.event2.ThemeColors
import app.time2.DateFormatter
import java.time.format.FormatStyle
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.data.model.SettingsButtonAction
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment

internal class ProfileItemsObserver(private val fragment: SettingsEditProfileFragment) :
    Observer<Profile?> {
    override fun onChanged(it: Profile?) {
        it?.let { profile ->
            var role = ""
            // The role stays empty unless the profile has event settings with a role, in which
            // case the role's string resource is used.
            profile.eventSettings?.role?.let { role = fragment.getString(it.nameRes) }

            val items = mutableListOf<SettingsItem>()
            items.add(SettingsItem.SettingsImage(profile.avatarUrl, profile.initials))
            items.add(
                SettingsItem.SettingsValueButton(
                    profile.fullName,
                    SettingsButtonAction.NAME
                )
            )
            // The date of birth uses the short date format style, and a missing date shows as an
            // empty value.
            items.add(
                SettingsItem.SettingsValueButton(
                    profile.dateOfBirth?.let {
                        DateFormatter.formatDate(
                            it,
                            FormatStyle.SHORT
                        )
                    } ?: "",
                    SettingsButtonAction.DATE_OF_BIRTH
                )
            )
            items.add(
                SettingsItem.SettingsValueButton(
                    profile.email ?: "",
                    SettingsButtonAction.EMAIL
                )
            )

            // The password row never shows a value and only carries its action.
            items.add(SettingsItem.SettingsValueButton("", SettingsButtonAction.PASSWORD))
            items.add(
                SettingsItem.SettingsValueButton(
                    profile.gender?.let { fragment.getString(it.translatedName) } ?: "",
                    SettingsButtonAction.GENDER
                )
            )
            // An empty country code is treated like a missing one, so Countries.fromCode is called
            // only for non-empty codes.
            items.add(
                SettingsItem.SettingsValueButton(
                    profile.country?.takeIf { it.isNotEmpty() }?.let { Countries.fromCode(it).displayName() } ?: "",
                    SettingsButtonAction.NATIONALITY
                )
            )

            // The role section appears only when ThemeColors reports roles as enabled. Within it,
            // the start number row is added only for the PARTICIPANT role, and a missing start
            // number shows as empty.
            if (ThemeColors.isRoleEnabled()) {
                items.add(SettingsItem.SettingsSeparator)
                items.add(SettingsItem.SettingsValueButton(role, SettingsButtonAction.ROLE))
                profile.eventSettings?.let {
                    when (it.role) {
                        ProfileRole.PARTICIPANT -> {
                            items.add(
                                SettingsItem.SettingsValueButton(
                                    it.startNumber ?: "",
                                    SettingsButtonAction.START_NUMBER
                                )
                            )
                        }
                        else -> {
                        }
                    }
                }
            }

            items.add(SettingsItem.SettingsSeparator)
            items.add(SettingsItem.SettingsButton(null, SettingsButtonAction.DELETE_PROFILE))
            // Without the role section the list has 9 rows; with it and a participant role it has
            // 12. When the adapter is null, the list is not submitted.
            fragment.settingsAdapter?.submitList(items)
        }
    }
}
