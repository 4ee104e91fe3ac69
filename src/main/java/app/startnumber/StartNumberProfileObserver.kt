package app.startnumber

import android.text.Selection
import android.widget.EditText
import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment

/**
 * Fills the start number field from the profile and seeds the link state of the view model; a
 * null profile leaves the screen as it is.
 */
class StartNumberProfileObserver(
    val fragment: SettingsEditProfileStartNumberFragment
) : Observer<Profile?> {
    override fun onChanged(value: Profile?) {
        // A null profile changes neither the field nor the view model.
        val profile = value ?: return
        with(fragment.binding.startNumberLayout.startNumberInput as EditText) {
            // A profile without event settings or a start number empties the field.
            setText(profile.eventSettings?.startNumber ?: "")
            // The cursor goes to the end for continued typing.
            text?.let { Selection.setSelection(it, it.length) }
        }
        // Runs after the field is filled, so the view model starts from the number just shown.
        fragment.profileStartNumberViewModel.updateFromProfile(profile)
    }
}
