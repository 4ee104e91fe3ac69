package nu.veldezo.event_core.feature.settings.pincode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.ProfileRepository
import app.settings.pincode.handleEnteredCodeJob
import base.BaseViewModel
import kotlinx.coroutines.launch
import nu.veldezo.lechampion.R
import ui.SingleLiveEvent

/**
 * The PIN code of a private account: entered twice, then saved with the private flag.
 */
class SettingsPinCodeViewModel(
    val profileRepository: ProfileRepository,
) : BaseViewModel() {

    /** The first entry, which the second one must match; null while none is stored. */
    var pinCode: String? = null

    /** The digits typed so far. */
    val input = MutableLiveData("")

    /**
     * This holds a string resource id and starts at the first-entry prompt.
     */
    val mutableStatusCode = MutableLiveData(R.string.settings_pin_code_status_first_entry)
    val statusCode: LiveData<Int> = mutableStatusCode

    /** Fires when the two entries differ. */
    val mutableErrorFlag = SingleLiveEvent<Boolean>()
    val errorFlag: LiveData<Boolean> = mutableErrorFlag

    /** Fires once the account is private with the new code. */
    val mutableFlag = SingleLiveEvent<Boolean>()
    val updated: LiveData<Boolean> = mutableFlag

    fun clearInput() {
        // The input observer empties both the dots and the text field from this value.
        input.value = ""
    }

    fun onCodeEntered(code: String) {
        // The job runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { handleEnteredCodeJob(this@SettingsPinCodeViewModel, code) }
    }

    /**
     * This starts the base loading state, and each call should be matched by finishUpdate.
     */
    fun prepareUpdate() = startLoading()

    fun finishUpdate() = stopLoading()
}
