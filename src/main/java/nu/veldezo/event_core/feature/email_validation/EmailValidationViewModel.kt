package nu.veldezo.event_core.feature.email_validation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel

/**
 * The state of the email validation screen: the resend in progress and whether the account is
 * verified.
 */
class EmailValidationViewModel : BaseViewModel() {

    val isLoading: LiveData<Boolean> get() = showLoader

    val verified = MutableLiveData(false)

    fun prepareResend() = startLoading()

    fun finishResend() = stopLoading()
}
