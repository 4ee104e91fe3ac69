/*
 * Reacts to profile updates in the image setup fragment: it copies the profile's avatar URL into
 * the view model and fills in the initials text.
 */
package app.profilesetup

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment

internal class ProfileInitialsObserver(private val fragment: ProfileSetupImageFragment) : Observer<Profile?> {
    override fun onChanged(value: Profile?) {
        value?.let { profile ->
            fragment.viewModel.avatarUrl.value = profile.avatarUrl
            fragment.binding.initials.text = profile.initials
            // Initials are a fallback shown only while the profile has no avatar URL.
            fragment.binding.initials.isVisible = profile.avatarUrl == null
        }
    }
}
