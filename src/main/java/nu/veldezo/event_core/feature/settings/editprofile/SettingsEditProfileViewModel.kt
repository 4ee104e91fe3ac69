package nu.veldezo.event_core.feature.settings.editprofile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.country.Country
import dagger.hilt.android.lifecycle.HiltViewModel
import app.extensions.distinctUntilChanged
import java.time.LocalDate
import java.time.format.FormatStyle
import javax.inject.Inject
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.shared.data.model.Gender
import app.repository.ProfileRepository
import session.SessionManager
import base.BaseViewModel
import app.time2.formatLocalDate

@HiltViewModel
class SettingsEditProfileViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
    val sessionManager: SessionManager,
) : BaseViewModel() {

    /**
     * Input fields are public and mutable so callers can write them; the error backing fields are
     * private, so only this class sets errors.
     */
    val firstNameData = MutableLiveData<String?>()
    private val firstNameErrorData = MutableLiveData<Int?>()
    val firstNameError: LiveData<Int?> = firstNameErrorData

    val lastNameData = MutableLiveData<String?>()
    private val lastNameErrorData = MutableLiveData<Int?>()
    val lastNameError: LiveData<Int?> = lastNameErrorData

    private val birthDateData = MutableLiveData<LocalDate?>()
    val birthDate: LiveData<LocalDate?> = birthDateData
    /**
     * A null birth date maps to null rather than a formatted string.
     */
    val birthDateFormatted = birthDate.map { it?.formatLocalDate(FormatStyle.SHORT) }
    private val birthDateErrorData = MutableLiveData<Int?>()
    val birthDateError: LiveData<Int?> = birthDateErrorData

    val emailData = MutableLiveData<String?>()
    private val emailErrorData = MutableLiveData<Int?>()
    val emailError: LiveData<Int?> = emailErrorData

    val phoneData = MutableLiveData<String?>()
    private val phoneErrorData = MutableLiveData<Int?>()
    val phoneError: LiveData<Int?> = phoneErrorData

    val addressData = MutableLiveData<String?>()
    private val addressErrorData = MutableLiveData<Int?>()
    val addressError: LiveData<Int?> = addressErrorData

    /**
     * Public and mutable because the fragment posts the cropped image here from its result
     * callback.
     */
    val avatarData = MutableLiveData<Country>()
    val avatar: LiveData<Country> = avatarData

    private val genderErrorData = MutableLiveData<Int?>()
    val genderError: LiveData<Int?> = genderErrorData

    private val genderData = MutableLiveData<Gender?>()
    val gender: LiveData<Gender?> = genderData

    private val roleErrorData = MutableLiveData<Int?>()
    val roleError: LiveData<Int?> = roleErrorData

    private val roleData = MutableLiveData<ProfileRole?>()
    val role: LiveData<ProfileRole?> = roleData

    private val textData = MutableLiveData("")

    private val saveEnabledData = MutableLiveData<Boolean>()
    /**
     * Observers are only notified when the enabled state actually changes.
     */
    val saveEnabled = saveEnabledData.distinctUntilChanged()

    /**
     * Uses setValue, so this must be called on the main thread.
     */
    fun setRole(role: ProfileRole) {
        roleData.value = role
    }
}
