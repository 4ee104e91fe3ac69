/*
 * Handles a PIN entry in two steps. The first code is kept in the view model and a second entry is
 * asked for. A matching second code starts the profile update, and a mismatch shows an error and
 * starts over.
 */
package app.settings.pincode

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeViewModel
import nu.veldezo.lechampion.R

suspend fun handleEnteredCodeJob(model: SettingsPinCodeViewModel, code: String) {
    delay(200L)
    val pinCode = model.pinCode

    // Save first entry
    if (pinCode == null) {
        model.pinCode = code
        model.clearInput()
        model.mutableStatusCode.value =
            R.string.settings_pin_code_status_second_entry
        return
    }

    // Codes don't match, show error
    if (pinCode != code) {
        model.mutableStatusCode.value =
            R.string.settings_pin_code_status_no_match
        model.mutableErrorFlag.value = true
        model.pinCode = null
        model.clearInput()
        return
    }

    // Codes match, update user profile
    model.viewModelScope.launch {
        updatePinCodeJob(model, code)
    }
}
