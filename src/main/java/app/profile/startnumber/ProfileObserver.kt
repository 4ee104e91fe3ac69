package app.profile.startnumber

import android.text.Selection
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import coil.load
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment

class ProfileObserver(
    val fragment: ProfileStartNumberBottomSheetFragment
) : Observer<Profile?> {
    override fun onChanged(profile: Profile?) {
        // A null profile leaves every view untouched, so the previous values stay on screen.
        if (profile != null) {
            //
            // Update user profile information
            //
            with(fragment.binding) {
                initials.text = profile.initials

                // Without an avatar URL the initials stay shown; with one they are hidden once the
                // image load is requested.
                profile.avatarUrl?.let { avatarUrl ->
                    image.load(avatarUrl)
                    initials.isVisible = false
                }

                fullName.text = profile.fullName
            }

            //
            // Update start number field
            //
            with(fragment.binding.startNumberLayout.startNumberEdit) {
                // Get start number from arguments
                val startArgument =
                    (fragment.pageViewModel.value as ProfileStartNumberArgs)
                        .startNumber

                // Prefer the start number from the arguments,
                // fallback to the profile's start number
                val startNumber =
                    startArgument ?: profile.eventSettings?.startNumber ?: ""

                // Setting the text puts the cursor at the start, so the selection is moved to the
                // end for continued typing.
                setText(startNumber)
                text?.let {
                    Selection.setSelection(it, it.length)
                }

                // If there was no start number passed, set the
                // view model with the profile's initial start number
                if (startArgument == null) {
                    // Only seeded from the profile when no argument was given, so a passed start
                    // number is not overwritten.
                    fragment.startNumberViewModel.updateFromProfile(profile)
                }

                //
                // Allow disconnecting once there is a start number
                //

                fragment.binding.disconnectButton.isInvisible =
                    profile.eventSettings?.startNumber == null
            }
        }
    }
}
