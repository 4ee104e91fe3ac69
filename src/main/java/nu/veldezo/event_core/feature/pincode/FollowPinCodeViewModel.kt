package nu.veldezo.event_core.feature.pincode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.extensions.unwrap
import app.pincode.handleEnteredCode
import app.repository.ParticipantRepository
import base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Participant
import ui.SingleLiveEvent

/**
 * Follows a participant whose profile is private: the participant's pin code must be entered.
 */
class FollowPinCodeViewModel(
    val participantsRepository: ParticipantRepository
) : BaseViewModel() {

    val mutableParticipant = MutableLiveData<Participant?>()
    @JvmField
    val participant: LiveData<Participant?> = mutableParticipant

    /** The digits entered so far. */
    @JvmField
    val pinCode = MutableLiveData("")

    val loading = MutableLiveData(false)

    /** Fires when the entered code was rejected. */
    val invalidCode = SingleLiveEvent<Boolean>()

    /** The participant once the code is accepted and they are followed. */
    val followedParticipant = MediatorLiveData<Participant>().apply {
        // Only a participant who is already followed is passed on. A null or not followed
        // participant leaves the value as it was. A followed participant loads straight into it.
        addSource(mutableParticipant) { if (it?.isFollowing == true) value = it }
    }

    private var loadJob: Job? = null

    /** Loads the participant to follow; the code can be checked once it is there. */
    fun load(participantId: Long) {
        // Only the first call starts a load. A later id is ignored, even if it differs.
        if (loadJob != null) return
        loadJob = viewModelScope.launch {
            // When unwrap gives null, the participant stays as it was and nothing fires.
            participantsRepository.retrieveParticipant(participantId).unwrap()?.let {
                mutableParticipant.value = it
            }
        }
    }

    /**
     * Returns at once when load was never called.
     */
    suspend fun awaitReady() {
        loadJob?.join()
    }

    /** Clears the entered code. */
    fun handleClick() {
        pinCode.value = ""
    }

    /** Checks a complete code, loading meanwhile. */
    fun submitCode(code: String) {
        // Loading stays true until onCodeHandled is called. Nothing here resets it when the check
        // fails.
        loading.value = true
        viewModelScope.launch { handleEnteredCode(code) }
    }

    fun showInvalidCode() {
        // The code is cleared before the event fires, so the field is already empty when the
        // rejection shows.
        pinCode.value = ""
        invalidCode.value = true
    }

    fun onCodeHandled() {
        loading.value = false
    }
}
