/*
 * Holds the share screen's state as LiveData chains: writing eventId makes participant follow the
 * repository's observation for that id, and race follows participant. The fragment writes the
 * flags through postValue and reads them back; uploading and selfie drop repeated equal values,
 * while sharing is sharingFlag itself.
 */
package nu.veldezo.event_core.feature.share_result

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import nu.veldezo.event_core.data.model.Participant
import app.extensions.distinctUntilChanged
import app.repository.ParticipantRepository
import app.repository.ProfileRepository
import app.repository.RaceRepository
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import app.shareresult.retrieveRace

@HiltViewModel
class ShareResultViewModel @Inject constructor(
    val profileRepository: ProfileRepository,
    val participantsRepository: ParticipantRepository,
    val raceRepository: RaceRepository
) : BaseViewModel() {

    val eventId = MutableLiveData<Long>()
    val participant = eventId.switchMap { id -> participantsRepository.observeParticipant(id) }

    val sharingFlag = MutableLiveData<Boolean>()
    val sharing = sharingFlag

    val uploadingFlag = MutableLiveData<Boolean>()
    val uploading = uploadingFlag.distinctUntilChanged()

    val selfieFlag = MutableLiveData<Boolean>()
    val selfie = selfieFlag.distinctUntilChanged()

    /** Asks the view to link the profile before a selfie can be posted for the participant. */
    val events = MutableLiveData<ConsumableEvent<Participant>>()

    /**
     * On each emission, a non-null participant starts retrieveRace in viewModelScope and then
     * yields the repository's race LiveData. A null participant looks up id -1L and starts
     * nothing.
     */
    val race = participant.switchMap {
        if (it != null) {
            viewModelScope.launch { retrieveRace(it.raceId) }
        }
        raceRepository.getRace(it?.raceId ?: -1L)
    }
}
