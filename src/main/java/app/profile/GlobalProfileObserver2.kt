package app.profile

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import coil.dispose
import coil.load
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment
import nu.veldezo.lechampion.R

class GlobalProfileObserver2<T>(val fragment: GlobalProfileFragment) : Observer<T> {

    override fun onChanged(o: T) {
        // Null emissions leave the current header untouched.
        if (o == null) return

        fragment.binding.run {
            val profile = o as Profile

            // Following count goes into the subtitle and followers into the title.
            subtitleText.text = profile.followingCount.toString()
            titleText.text = profile.followersCount.toString()

            footerText.text = fragment.getString(R.string.profile_header_title_global, profile.firstName)

            image.apply {
                // Clear the current image
                dispose()
                setImageDrawable(null)

                // Set the current image if we have an avatar url
                profile.avatarUrl?.let { url ->
                    load(url)
                }
            }

            // Show a placeholder if we don't have an avatar url
            secondaryImage.isVisible = profile.avatarUrl == null
        }
    }

}
