/*
 * Fills the pin code screen's header from the observed profile. Null profiles are ignored and
 * leave the views as they were.
 */
package app.settings.pincode

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import coil.load
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeFragment

class ProfileObserver(
    private val fragment: SettingsPinCodeFragment,
) : Observer<Profile?> {
    override fun onChanged(value: Profile?) {
        if (value == null) return

        // Show profile photo or initials
        value.avatarUrl?.let {
            fragment.binding.image.load(it)
        }
        // Initials are hidden whenever an avatar URL exists, because the image is loaded from that
        // URL instead.
        fragment.binding.initials.apply {
            text = value.initials
            isVisible = value.avatarUrl == null
        }

        // Full name
        fragment.binding.fullName.text = value.fullName
    }
}
