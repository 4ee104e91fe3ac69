/*
 * Holds the form state of the login, register, forgot-password and change-password screens in the
 * SavedStateHandle and checks it before any network work starts. Setters and the on…Changed and
 * validate… methods write fields under string keys and set or clear error LiveData that carry
 * string resource ids, while the getters read the same keys back with "" or false defaults. login,
 * register and resetPassword run their checks first and show every error. Only when all checks
 * pass do they launch a viewModelScope coroutine that passes this view model to runLogin,
 * runRegister or runResetPassword. A single loading flag is exposed under several names, and
 * one-shot outcomes go through SingleLiveEvent fields.
 */
package app.auth3

import android.text.TextUtils
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics2.FirebaseAnalyticsService
import app.auth.SportIdRepository
import app.country.Countries
import app.country.Country
import app.dates.parseDate
import ui.SingleLiveEvent
import base.BaseViewModel
import result.LoginResult
import result.RegisterResult
import android.content.Intent
import kotlinx.coroutines.launch
import nu.veldezo.lechampion.R
import java.util.Calendar
import java.util.Locale

class AuthViewModel(
    val savedStateHandle: SavedStateHandle,
    val sportIdRepository: SportIdRepository,
    val analytics: FirebaseAnalyticsService,
) : BaseViewModel() {

    val mutableForgotPasswordClick = SingleLiveEvent<Boolean>()
    val forgotPasswordClick: LiveData<Boolean> = mutableForgotPasswordClick
    val mutableResetPasswordSuccess = SingleLiveEvent<Boolean>()
    val resetPasswordSuccess: LiveData<Boolean> = mutableResetPasswordSuccess
    /**
     * Logs the forgot-password action first, then emits true once through the single-shot event
     * for observers to react to.
     */
    fun onForgotPasswordClick() {
        analytics.actionForgotPassword()

        mutableForgotPasswordClick.value = true
    }

    // Validated fields
    private val mutableEmailError = MutableLiveData<Int>()
    /**
     * Error fields hold a string resource id, or null while the field is valid.
     */
    val emailError: MutableLiveData<Int> = mutableEmailError
    private val mutablePasswordError = MutableLiveData<Int>()
    val passwordError: LiveData<Int> = mutablePasswordError

    // Update password
    val mutableCurrentPasswordError = MutableLiveData<Int>()
    val currentPasswordError: LiveData<Int> = mutableCurrentPasswordError
    val mutableNewPasswordError = MutableLiveData<Int>()
    val newPasswordError: LiveData<Int> = mutableNewPasswordError

    // Register
    private val mutableFirstNameError = MutableLiveData<Int>()
    val firstNameError: LiveData<Int> = mutableFirstNameError
    private val mutableLastNameError = MutableLiveData<Int>()
    val lastNameError: LiveData<Int> = mutableLastNameError
    private val mutableDateOfBirthError = MutableLiveData<Int>()
    val dateOfBirthError: LiveData<Int> = mutableDateOfBirthError
    private val mutableTermsError = SingleLiveEvent<Int>()
    val termsError: LiveData<Int> = mutableTermsError

    fun login() {
        // Both results are collected into a list before the check, so each validator runs and
        // shows its error even when the other fails. A short-circuiting && would skip the password
        // check after a failed email.
        if (
            listOf(
                validateEmail(),
                validatePassword()
            ).contains(false)
        )
            return

        // Reached only when both checks passed.
        viewModelScope.launch {
            loginAction()
        }
    }

    fun register() {
        analytics.actionRegisterClick()

        // Every entry is evaluated before the contains check, so one tap shows all register errors
        // at once, and each failing rule also sends its own analytics failure event.
        val results = listOf(
            if (firstName.isEmpty()) {
                mutableFirstNameError.value = R.string.register_first_name_error_required
                analytics.actionRegisterFailureFirstName()
                false
            } else {
                mutableFirstNameError.value = null
                true
            },
            if (lastName.isEmpty()) {
                mutableLastNameError.value = R.string.register_last_name_error_required
                analytics.actionRegisterFailureLastName()
                false
            } else {
                mutableLastNameError.value = null
                true
            },
            if (dateOfBirth.value.isNullOrEmpty()) {
                mutableDateOfBirthError.value = R.string.register_date_of_birth_error_required
                analytics.actionRegisterFailureDateOfBirth()
                false
            } else {
                mutableDateOfBirthError.value = null
                true
            },
            validateEmail(),
            validatePassword(),
            if (isTermsChecked) {
                mutableTermsError.value = null
                true
            } else {
                mutableTermsError.value = R.string.register_terms_and_conditions_error_required
                analytics.actionRegisterFailureTerms()
                false
            },
            if (ageVerified.value == true) {
                if (!isAgePermitted) {
                    mutableAgeError.value = 1
                    analytics.actionRegisterFailureAge()
                    false
                } else {
                    mutableAgeError.value = null
                    true
                }
            } else true
        )

        if (results.contains(false)) return

        viewModelScope.launch {
            registerAction()
        }
    }

    /**
     * True when the date of birth lies less than 13 years in the past
     */
    val ageVerified = savedStateHandle.getLiveData("date_of_birth", "").map { date ->
        date.parseDate()?.let {
            // The cutoff is now minus 13 years. A parsed birth date later than that instant has a
            // larger epoch time and gives true, and any earlier date gives false.
            it.time > Calendar.getInstance().apply { add(Calendar.YEAR, -13) }.time.time
        } ?: false
    }
    private val mutableAgeError = SingleLiveEvent<Int>()
    val ageError: LiveData<Int> = mutableAgeError

    /**
     * These result events are public and mutable, so code outside the class can post login and
     * register outcomes to them.
     */
    val mutableSports = SingleLiveEvent<LoginResult>()
    val sports: LiveData<LoginResult> = mutableSports

    val mutableSportsResult = SingleLiveEvent<RegisterResult>()
    val sportsResult: LiveData<RegisterResult> = mutableSportsResult

    val mutableLoginSuccess = SingleLiveEvent<Boolean>()
    val loginSuccess: LiveData<Boolean> = mutableLoginSuccess

    val mutableRegisterSuccess = SingleLiveEvent<Boolean>()
    val registerSuccess: LiveData<Boolean> = mutableRegisterSuccess

    /** The change-password form's save click; ChangePasswordActivity checks the fields on it. */
    @JvmField
    val submitRequested: MutableLiveData<Boolean> = mutableRegisterSuccess

    /** The forgot-password form's submit button. */
    fun submit() = resetPassword()

    /** The login button's click. */
    fun handleClick() = login()

    fun resetPassword() {
        analytics.actionResetPasswordClick()

        // Only the email is checked here. When it fails, nothing is launched and the email error
        // stays visible.
        if (validateEmail())
            viewModelScope.launch {
                resetPasswordAction()
            }
    }

    fun setNewsletterChecked(value: Boolean) {
        analytics.actionNewsletterCheckChange(
            newsletter = value
        )

        // Stored in the saved state so the choice survives recreation, and read back through
        // isNewsletterChecked.
        savedStateHandle["newsletter"] = value
    }

    fun setTermsChecked(value: Boolean) {
        analytics.actionTermsConditionsCheckChange(
            termsConditions = value
        )

        // Written under the same key that registerEnabled observes, so ticking the box enables
        // registering straight away.
        savedStateHandle["terms_conditions"] = value
    }

    fun validateEmail(): Boolean {
        // Rules apply in order: an empty email gets the required message, then
        // Patterns.EMAIL_ADDRESS decides the invalid message, and otherwise the error is cleared.
        return when {
            email.isEmpty() -> {
                mutableEmailError.value = R.string.register_email_error_required
                false
            }
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                mutableEmailError.value = R.string.register_email_error_invalid
                false
            }
            else -> {
                mutableEmailError.value = null
                true
            }
        }.also {
            // Any failure logs the register email failure event, including when this is called
            // from login or the reset-password flow.
            if (!it)
                analytics.actionRegisterFailureEmail()
        }
    }

    fun validatePassword(): Boolean {
        return when {
            password.isEmpty() -> {
                mutablePasswordError.value = R.string.register_password_error_required
                false
            }
            // getTrimmedLength ignores leading and trailing whitespace, so "  abcde  " counts 5
            // characters and fails even though its full length is 9.
            TextUtils.getTrimmedLength(password) < 6 -> {
                mutablePasswordError.value = R.string.register_password_error_min_6_chars
                false
            }
            else -> {
                mutablePasswordError.value = null
                true
            }
        }
    }

    /**
     * These getters read the saved state on every access, so they always return the latest written
     * value, and a missing key gives "" or false.
     */
    val isAgePermitted get() = savedStateHandle.get<Boolean>("age_permission") ?: false
    val currentPassword get() = savedStateHandle.get<String>("current_password") ?: ""
    val email get() = savedStateHandle.get<String>("email") ?: ""
    val firstName get() = savedStateHandle.get<String>("first_name") ?: ""
    val lastName get() = savedStateHandle.get<String>("last_name") ?: ""
    val newPassword get() = savedStateHandle.get<String>("new_password") ?: ""
    val isNewsletterChecked get() = savedStateHandle.get<Boolean>("newsletter") ?: false
    val password get() = savedStateHandle.get<String>("password") ?: ""
    val isTermsChecked get() = savedStateHandle.get<Boolean>("terms_conditions") ?: false

    /**
     * Observed live under the same key that ageVerified maps from.
     */
    val dateOfBirth = savedStateHandle.getLiveData<String>("date_of_birth", "")
    /**
     * The default comes from the device locale's region through Countries.fromCode. Only the
     * alpha2 code is stored, and it is mapped back to a Country on each change.
     */
    val country = savedStateHandle.getLiveData("country", Countries.fromCode(Locale.getDefault().country).alpha2).map { Countries.fromCode(it) }

    /**
     * Countries whose alpha2 is "xx" are left out and the rest are sorted by name. This is
     * computed once when the view model is built.
     */
    val countries = Countries.getAll().filter { it.alpha2 != "xx" }.sortedWith(NameComparator())

    // Loading: one flag for every form of the account screens (login, register, reset, change)
    private val mutableLoading = MutableLiveData(false)
    /**
     * Every alias below returns this same LiveData, so all account screens share a single flag.
     */
    val loading: LiveData<Boolean> = mutableLoading
    val loginState: LiveData<Boolean> get() = loading
    val isLoading: LiveData<Boolean> get() = loading
    val resetState: LiveData<Boolean> get() = loading
    val passwordChanged: LiveData<Boolean> get() = loading

    fun showLoading() {
        mutableLoading.value = true
    }

    fun hideLoading() {
        mutableLoading.value = false
    }

    /**
     * prepareUpdate and finishUpdate are the pair that updatePasswordAction wraps its request in.
     */
    fun prepareUpdate() = showLoading()

    fun finishUpdate() = hideLoading()

    private suspend fun loginAction() = runLogin(this)

    private suspend fun registerAction() = runRegister(this)

    private suspend fun resetPasswordAction() = runResetPassword(this)

    /** The forgot-password form's submit: checks the email, then asks for the reset mail. */
    suspend fun performReset() {
        // Runs the same check as resetPassword, but it suspends in the caller's coroutine until
        // resetPasswordAction returns instead of launching in viewModelScope.
        analytics.actionResetPasswordClick()
        if (validateEmail()) resetPasswordAction()
    }

    /** The register result (success or needs verification) for the register form. */
    val registerResult: LiveData<RegisterResult> get() = sportsResult

    /** The selected country, shown in the nationality field. */
    val nationality: LiveData<Country> get() = country

    private val mutableNationalityError = MutableLiveData<Int>()
    val nationalityError: LiveData<Int> = mutableNationalityError

    /** Register is possible once the terms are accepted. */
    val registerEnabled: LiveData<Boolean> = savedStateHandle.getLiveData("terms_conditions", false)

    /** Screens the register form hands on to (started for a result by RegisterActivity). */
    val activityToStart = SingleLiveEvent<Intent>()

    /**
     * Editing clears the shown error without re-validating, and the next login or register click
     * checks again.
     */
    fun onEmailChanged(value: String) {
        setEmail(value)
        mutableEmailError.value = null
    }

    fun onPasswordChanged(value: String) {
        setPassword(value)
        mutablePasswordError.value = null
    }

    fun validateFirstName(value: String) {
        savedStateHandle["first_name"] = value
        // Checks only for emptiness and sends no analytics event, unlike register.
        mutableFirstNameError.value = if (value.isEmpty()) R.string.register_first_name_error_required else null
    }

    fun validateLastName(value: String) {
        savedStateHandle["last_name"] = value
        mutableLastNameError.value = if (value.isEmpty()) R.string.register_last_name_error_required else null
    }

    fun validateEmail(value: String) {
        // This overload stores the value, then runs the full check, including its failure
        // analytics event.
        setEmail(value)
        validateEmail()
    }

    fun validatePassword(value: String) {
        setPassword(value)
        validatePassword()
    }

    fun validateDateOfBirth(value: String?) {
        // A picked date clears the required error; the empty start value leaves it as it is.
        if (!value.isNullOrEmpty()) mutableDateOfBirthError.value = null
    }

    fun setCountry(country: Country) {
        // Only the code is saved, and the country LiveData maps it back to a Country.
        savedStateHandle["country"] = country.alpha2
    }

    fun setAgePermitted(value: Boolean) {
        savedStateHandle["age_permission"] = value
    }

    fun setCurrentPassword(value: String) {
        savedStateHandle["current_password"] = value
        // Each edit clears this error. Nothing in this class sets these change-password errors to
        // a message.
        mutableCurrentPasswordError.value = null
    }

    fun setNewPassword(value: String) {
        savedStateHandle["new_password"] = value
        mutableNewPasswordError.value = null
    }

    /** Starts the password change once the form's fields passed their checks. */
    fun startPasswordUpdate() {
        // No checks run here, so callers must validate first, because updatePasswordAction sends
        // the stored current and new password unchanged.
        viewModelScope.launch {
            updatePasswordAction()
        }
    }

    fun setEmail(email: String) {
        savedStateHandle["email"] = email
    }

    fun setPassword(password: String) {
        savedStateHandle["password"] = password
    }

    private class NameComparator : Comparator<Country> {
        /**
         * Orders countries by name using compareValues, their natural ordering.
         */
        override fun compare(lhs: Country, rhs: Country): Int =
            compareValues(lhs.name, rhs.name)
    }
}
