package nu.veldezo.event_core.feature.settings.editprofile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import android.net.Uri
import app.country.Country
import dagger.hilt.android.lifecycle.HiltViewModel
import app.extensions.distinctUntilChanged
import java.time.LocalDate
import java.time.format.FormatStyle
import javax.inject.Inject
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.shared.data.model.Gender
import app.repository.ProfileRepository
import app.analytics.Analytics
import base.BaseViewModel
import android.app.Activity
import android.content.Context
import android.util.Patterns
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import app.country.Countries
import app.profile.update.UpdateCountryCoroutine
import app.profile.update.UpdateDateOfBirthCoroutine
import app.profile.update.UpdateEmailCoroutine
import app.profile.update.UpdateGenderCoroutine
import app.profile.update.UpdateNameCoroutine
import app.profile.update.UpdatePasswordCoroutine
import app.profile.update.UpdateRoleCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.profile.update.updateAvatar
import livedata.combine
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.lechampion.R
import ui.SingleLiveEvent
import app.time2.formatLocalDate

@HiltViewModel
class SettingsEditProfileViewModel @Inject constructor(
    val profileRepository: ProfileRepository,
    val sessionManager: Analytics,
) : BaseViewModel() {

    /**
     * Input fields are public and mutable so callers can write them; the error backing fields are
     * private, so only this class sets errors.
     */
    val firstNameData = MutableLiveData<String?>()
    private val firstNameErrorData = MutableLiveData<Int?>()
    @JvmField
    val firstNameError: LiveData<Int?> = firstNameErrorData

    val lastNameData = MutableLiveData<String?>()
    private val lastNameErrorData = MutableLiveData<Int?>()
    @JvmField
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
    @JvmField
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
    @JvmField
    val avatarData = MutableLiveData<Uri>()
    val avatar: LiveData<Uri> = avatarData

    private val genderErrorData = MutableLiveData<Int?>()
    @JvmField
    val genderError: LiveData<Int?> = genderErrorData

    private val genderData = MutableLiveData<Gender?>()
    @JvmField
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
    fun setRole(role: ProfileRole?) {
        roleData.value = role
    }

    /** Chooses a role on the role screen; it is saved with saveRole. */
    fun selectRole(role: ProfileRole?) = setRole(role)

    /** The analytics of the edit profile screens. */
    val analytics: Analytics get() = sessionManager

    val isEditing: LiveData<Boolean> get() = showLoader

    /** The loader of the edit screens, shown while a change is being saved. */
    val loading: LiveData<Boolean> get() = showLoader

    /** The role toggles can be used while nothing is being saved. */
    val toggleEvents: LiveData<Boolean> = showLoader.map { !it }

    /** Set by an update when the server accepted the change. */
    val updateSuccess = AtomicBoolean(false)

    private val savedData = SingleLiveEvent<Boolean>()

    /** Fires once for every accepted change; the edit screens go back on it. */
    val saveSuccess: LiveData<Boolean> get() = savedData
    val postProfileResult: LiveData<Boolean> get() = savedData
    val showSaveNotification: LiveData<Boolean> get() = savedData
    val showSuccessNotification: LiveData<Boolean> get() = savedData
    val saveResult: LiveData<Boolean> get() = savedData

    /** The fields as the update coroutines send them. */
    val firstName: LiveData<String?> get() = firstNameData
    val mutableFirstName: MutableLiveData<String?> get() = firstNameData
    val mutableLastName: MutableLiveData<String?> get() = lastNameData
    val lastName: LiveData<String?> get() = lastNameData
    val email: MutableLiveData<String?> get() = emailData
    val profileDateOfBirth: MutableLiveData<LocalDate?> get() = birthDateData
    val dateOfBirth: MutableLiveData<LocalDate?> get() = birthDateData
    val formattedDateOfBirth: LiveData<String?> get() = birthDateFormatted
    val isDateOfBirthSaveEnabled: LiveData<Boolean> = birthDateData.map { it != null }
    val selectedCountry = MutableLiveData<Country?>()
    val profileCountry: LiveData<Country?> get() = selectedCountry
    val country: LiveData<Country?> get() = selectedCountry
    val isCountrySaveEnabled: LiveData<Boolean> = selectedCountry.map { it != null }
    val roleState: LiveData<ProfileRole?> get() = role
    val oldPassword = MutableLiveData<String?>()
    @JvmField
    val newPassword = MutableLiveData<String?>()

    /** The repeated new password as typed. */
    val confirmPassword = MutableLiveData<String?>()

    /** An error text of a form field, shown by the screen in its own context. */
    class FormText(@StringRes val res: Int) {
        fun asString(context: Context): String = context.getString(res)
    }

    class Form(val isValid: Boolean)
    class NameFormError(val firstName: FormText?, val lastName: FormText?)
    class PasswordFormError(val oldPassword: FormText?, val newPassword: FormText?)

    val form: LiveData<Form> = combine(firstNameData, lastNameData).map { (first, last) ->
        Form(!first.isNullOrBlank() && !last.isNullOrBlank())
    }
    val nameFormError: LiveData<NameFormError> = combine(firstNameError, lastNameError).map { (first, last) ->
        NameFormError(first?.let(::FormText), last?.let(::FormText))
    }

    private val passwordErrorData = MutableLiveData<PasswordFormError>()
    val formError: LiveData<PasswordFormError> = passwordErrorData
    val passwordForm: LiveData<Form> = combine(oldPassword, newPassword).map { (old, new) ->
        Form(passwordError(old, R.string.change_password_current_error_required, R.string.change_password_current_error_min_6_chars) == null &&
            passwordError(new, R.string.change_password_new_error_required, R.string.change_password_new_error_min_6_chars) == null)
    }

    /** 0 while the email is valid or not checked yet, else the error text. */
    val errorMessage = MutableLiveData(0)

    /**
     * Before any edit the fields hold the stored profile.
     */
    init {
        viewModelScope.launch {
            profileRepository.loadCachedProfile()?.let { profile ->
                firstNameData.value = profile.firstName
                lastNameData.value = profile.lastName
                birthDateData.value = profile.dateOfBirth
                emailData.value = profile.email
                genderData.value = profile.gender
                roleData.value = profile.eventSettings?.role
                selectedCountry.value = profile.country?.takeIf { it.isNotEmpty() }?.let { Countries.fromCode(it) }
            }
        }
    }

    /** An empty name is refused, as the name form shows. */
    fun setFirstName(value: String) {
        firstNameData.value = value
        firstNameErrorData.value = if (value.isBlank()) R.string.register_first_name_error_required else null
    }

    fun setLastName(value: String) {
        lastNameData.value = value
        lastNameErrorData.value = if (value.isBlank()) R.string.register_last_name_error_required else null
    }

    /** Shows (or with null clears) a name field's error, as the save click's checks set it. */
    fun showFirstNameError(@StringRes error: Int?) {
        firstNameErrorData.value = error
    }

    fun showLastNameError(@StringRes error: Int?) {
        lastNameErrorData.value = error
    }

    fun saveProfile() {
        if (form.value?.isValid != true) return
        viewModelScope.launch { UpdateNameCoroutine(this@SettingsEditProfileViewModel)() }
    }

    /**
     * Sends the date of birth and the nationality where they differ from the stored profile (both
     * fields are filled from it), so a save sends what its screen changed; with no change the
     * screen just goes back.
     */
    fun postProfile() {
        viewModelScope.launch {
            val stored = profileRepository.loadCachedProfile()
            val birthDateChanged = birthDateData.value.let { it != null && it != stored?.dateOfBirth }
            val countryChanged = selectedCountry.value.let { it != null && !it.code.equals(stored?.country, true) }
            if (birthDateChanged) UpdateDateOfBirthCoroutine(this@SettingsEditProfileViewModel)()
            if (countryChanged) UpdateCountryCoroutine(this@SettingsEditProfileViewModel)()
            if (!birthDateChanged && !countryChanged) navigateBack()
        }
    }

    /** Whether the email is an address; with showErrors the error text is shown. */
    fun validateEmail(email: String, showErrors: Boolean): Boolean {
        val error = when {
            email.isBlank() -> R.string.register_email_error_required
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> R.string.register_email_error_invalid
            else -> 0
        }
        emailErrorData.value = error.takeIf { it != 0 }
        errorMessage.value = if (showErrors) error else 0
        return error == 0
    }

    fun saveEmail(email: String) {
        if (!validateEmail(email, showErrors = true)) return
        emailData.value = email
        viewModelScope.launch { UpdateEmailCoroutine(this@SettingsEditProfileViewModel)() }
    }

    fun setGender(gender: Gender) {
        genderData.value = gender
    }

    fun saveGender() {
        if (genderData.value == null) return
        viewModelScope.launch { UpdateGenderCoroutine(this@SettingsEditProfileViewModel)() }
    }

    fun setCurrentPassword(value: String) {
        oldPassword.value = value
        validatePasswords()
    }

    fun setPassword(value: String) {
        newPassword.value = value
        validatePasswords()
    }

    private fun passwordError(value: String?, required: Int, tooShort: Int): Int? = when {
        value.isNullOrEmpty() -> required
        value.length < 6 -> tooShort
        else -> null
    }

    private fun validatePasswords() {
        passwordErrorData.value = PasswordFormError(
            passwordError(oldPassword.value, R.string.change_password_current_error_required, R.string.change_password_current_error_min_6_chars)
                ?.takeIf { oldPassword.value != null }?.let(::FormText),
            passwordError(newPassword.value, R.string.change_password_new_error_required, R.string.change_password_new_error_min_6_chars)
                ?.takeIf { newPassword.value != null }?.let(::FormText),
        )
    }

    /** Shows (or with null clears) a password field's error, keeping the other field's one. */
    fun showCurrentPasswordError(@StringRes error: Int?) {
        passwordErrorData.value = PasswordFormError(error?.let(::FormText), passwordErrorData.value?.newPassword)
    }

    fun showNewPasswordError(@StringRes error: Int?) {
        passwordErrorData.value = PasswordFormError(passwordErrorData.value?.oldPassword, error?.let(::FormText))
    }

    fun savePassword() {
        if (passwordForm.value?.isValid != true) return
        viewModelScope.launch { UpdatePasswordCoroutine(this@SettingsEditProfileViewModel)() }
    }

    /** Saves the chosen role of the signed-in profile. */
    fun saveRole(activity: Activity) {
        analytics.eventTracker.track(AnalyticsEvent("role_selection_click_save", EventParams.IdAndNameParams()))
        viewModelScope.launch { UpdateRoleCoroutine(this@SettingsEditProfileViewModel)() }
    }

    /** Whether the chosen role is the one the profile already has. */
    fun isSameState(profile: Profile?): Boolean = roleData.value == profile?.eventSettings?.role

    /** Begins a save: the loader shows until onProfileUpdated. */
    suspend fun loadProfile() {
        startLoading()
    }

    fun onProfileUpdated() {
        stopLoading()
        if (updateSuccess.getAndSet(false)) savedData.value = true
    }

    /** Uploads the cropped avatar image. */
    fun uploadAvatar(context: Context, uri: Uri) {
        viewModelScope.launch {
            val bytes = withContext(Dispatchers.IO) {
                context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            } ?: return@launch
            updateAvatar(this@SettingsEditProfileViewModel, bytes)
        }
    }

    /** Asks the open edit screen to go back, as after a save. */
    fun navigateBack() {
        savedData.value = true
    }
}
