package nu.veldezo.event_core.feature.profile.start_number

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import errors.ErrorHandler
import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import extensions.toMediator
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.launch
import livedata.combine
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.shared.data.network.Status
import app.repository.ProfileRepository
import app.analytics.Analytics
import app.profile.startnumber.unlinkStartNumber

/**
 * Holds the start-number entry, consent and submit flags, and the link state derived from the
 * profile or the update result.
 */
class ProfileStartNumberViewModel @Inject constructor(
    val profileRepository: ProfileRepository,
    val analytics: Analytics,
) : BaseViewModel() {

    sealed interface StartNumberState {
        object Idle : StartNumberState
        object Unavailable : StartNumberState
        object Unlinked : StartNumberState
        data class Linked(@JvmField val participant: Participant) : StartNumberState
        data class Invalid(@JvmField val code: Int) : StartNumberState
    }

    private val startNumberInput = MutableLiveData<String?>()
    val startNumber = startNumberInput.distinctUntilChanged()

    private val mutableState = MutableLiveData<StartNumberState>()
    val state: LiveData<StartNumberState> = mutableState

    private val consentInput = MutableLiveData<Boolean?>()
    val consent: LiveData<Boolean?> = consentInput

    private val submitInput = MutableLiveData<Boolean>()
    val submitRequested: LiveData<Boolean> = submitInput.toMediator()

    /**
     * Submitting is allowed with a non-empty number typed, or with no input while already linked.
     * Null and "" both count as empty.
     */
    val canSubmit = combine(startNumberInput, state).map { (startNumberValue, currentState) ->
        !startNumberValue.isNullOrEmpty() || currentState is StartNumberState.Linked
    }

    fun updateFromProfile(profile: Profile) {
        // Order matters: an event participant is Linked even if a start number is also set.
        // Unlinked needs a start number and no participant; anything else is Unavailable.
        mutableState.value = when {
            // Already linked
            profile.isParticipantInEvent -> StartNumberState.Linked(profile.participant!!)
            // Has a start number but not linked
            profile.eventSettings?.startNumber != null && profile.participant == null -> StartNumberState.Unlinked
            else -> StartNumberState.Unavailable
        }
    }

    fun requestSubmit() {
        submitInput.value = true
    }

    fun setStartNumber(value: String) {
        startNumberInput.value = value
    }

    fun setConsent(value: Boolean) {
        consentInput.value = value
    }

    /** A linked (or accepted) number gives consent to go on, as in the settings screen. */
    fun setConnected(value: Boolean) = setConsent(value)

    /** A refused number clears the entry, so it has to be typed again. */
    fun reset() = setStartNumber("")

    fun updateStartNumber() {
        viewModelScope.launch {
            startLoading()

            // Captured before the suspend call so the request sends the value typed at launch,
            // even if input changes meanwhile.
            val snapshotStartNumber = startNumberInput.value
            val result = profileRepository.updateProfile(
                mapOf("event_settings" to mapOf("start_number" to snapshotStartNumber))
            )

            when (result.status) {
                Status.SUCCESS -> {
                    val linkedParticipant = result.data?.participant
                    analytics.tracker.track(AnalyticsEvent("connect_start_number_result_success", EventParams.IdAndNameParams()))

                    // Compared with the current input, not the snapshot, so a number edited during
                    // the request leaves the state Unlinked. A null participant also gives
                    // Unlinked.
                    mutableState.value = if (linkedParticipant != null && linkedParticipant.startNumber == startNumberInput.value) {
                        StartNumberState.Linked(linkedParticipant)
                    } else {
                        StartNumberState.Unlinked
                    }
                }

                Status.ERROR -> {
                    // With a null error nothing is tracked and the state is left as it was.
                    result.error?.let { error ->
                        analytics.tracker.track(AnalyticsEvent("connect_start_number_result_failure", EventParams.IdAndNameParams()))

                        when (error.status) {
                            // Conflict (409) and 422 become Invalid carrying the code for the
                            // screen; every other error goes to the shared handler.
                            HttpURLConnection.HTTP_CONFLICT,
                            422,
                            -> mutableState.value = StartNumberState.Invalid(error.status)
                            else -> ErrorHandler.handle(error)
                        }
                    }
                }
            }

            // Reached on every status, so loading always ends once the request returns.
            stopLoading()
        }
    }

    /**
     * Idle clears a shown Linked, Unlinked or Invalid result until the profile or an update sets a
     * new one.
     */
    fun resetState() {
        mutableState.value = StartNumberState.Idle
    }

    fun onTextChanged(value: String) = setStartNumber(value)

    fun onSubmitClicked() = requestSubmit()

    fun submit() = updateStartNumber()

    /** The loader of the start-number screens, shown while a link or unlink runs. */
    val loading: LiveData<Boolean> get() = showLoader

    /** Begins an unlink: the loader shows until refreshState. */
    fun loadProfile() = startLoading()

    /** Ends an unlink: the link state follows the stored profile again. */
    suspend fun refreshState() {
        profileRepository.loadCachedProfile()?.let { updateFromProfile(it) }
        stopLoading()
    }

    /** Unlinks the start number of the profile for the current event. */
    fun disconnect() {
        viewModelScope.launch { unlinkStartNumber(this@ProfileStartNumberViewModel) }
    }

    /** Links the typed start number. */
    fun connect() = updateStartNumber()

    /** The buttons of the bottom sheet: loading while a link runs, else enabled as canSubmit. */
    val buttonState: LiveData<ButtonViewState> = combine(showLoader, canSubmit).map { (loading, enabled) ->
        when {
            loading == true -> ButtonViewState.LOADING
            enabled == true -> ButtonViewState.ENABLED
            else -> ButtonViewState.DISABLED
        }
    }

    /** The input of the bottom sheet, enabled as canSubmit. */
    val submitState: LiveData<ButtonViewState> = canSubmit.map { if (it) ButtonViewState.ENABLED else ButtonViewState.DISABLED }

    /** The link state as the bottom sheet's header shows it; nothing is emitted before a result. */
    val startNumberData: LiveData<StartNumberData> = MediatorLiveData<StartNumberData>().apply {
        addSource(state) { current -> startNumberDataOf(current)?.let { value = it } }
    }

    private fun startNumberDataOf(current: StartNumberState): StartNumberData? {
        val value = startNumberInput.value.orEmpty()
        return when (current) {
            is StartNumberState.Linked -> StartNumberData.Active(current.participant.startNumber ?: value, current.participant)
            StartNumberState.Unlinked -> StartNumberData.Expired(value)
            StartNumberState.Unavailable -> StartNumberData.Empty(value)
            is StartNumberState.Invalid -> StartNumberData.Unknown(value)
            StartNumberState.Idle -> null
        }
    }

    /** The screen of the bottom sheet: the loader while a request runs, a refused number as error. */
    val screenState: LiveData<ProfileStartNumberState> = combine(showLoader, state).map { (loading, current) ->
        when {
            loading == true -> ProfileStartNumberState.LOADING
            current is StartNumberState.Invalid -> ProfileStartNumberState.ERROR(
                nu.veldezo.event_core.feature.profile.start_number.StartNumberState.SubmitError(
                    StartNumberData.Unknown(startNumberInput.value.orEmpty()),
                    if (current.code == 422) EmptyStartNumberError else UnknownStartNumberError(""),
                )
            )
            else -> ProfileStartNumberState.IDLE
        }
    }

    companion object {
        /** Clears the shown result of [model], as after an unlink. */
        fun resetState(model: ProfileStartNumberViewModel) = model.resetState()
    }
}
