package nu.veldezo.event_core.feature.following

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.eventfilter.ProfileLiveDataSetter
import app.extensions.debounce
import app.repository.ParticipantRepository
import app.analytics.Analytics
import base.BaseViewModel
import nu.veldezo.event_core.data.model.Participant

class FollowingViewModel(
    val participantsRepository: ParticipantRepository,
    val preferences: Analytics
) : BaseViewModel() {
    val participants: LiveData<List<Participant>> = participantsRepository.observeParticipants()

    /** Whether the following list is being refreshed. */
    val isLoading = MutableLiveData(false)
    /**
     * Whether participants is empty, then applies a 300 ms debounce on viewModelScope, so it stops when the
     * view model is cleared.
     */
    val debouncedParticipants = MediatorLiveData<Boolean>().apply {
        addSource(participants, ProfileLiveDataSetter(this, 1))
    }.debounce(viewModelScope, 300L)
}
