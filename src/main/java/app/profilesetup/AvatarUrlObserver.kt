/*
 * Loads each non-null image URL it receives into the image fragment's image view; a null value
 * leaves the current picture as it is.
 */
package app.profilesetup

import androidx.lifecycle.Observer
import coil.load
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment

internal class AvatarUrlObserver(private val fragment: ProfileSetupImageFragment) : Observer<String?> {
    override fun onChanged(value: String?) {
        value?.let { imageUrl ->
            fragment.binding.image.load(imageUrl)
        }
    }
}
