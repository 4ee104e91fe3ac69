/*
 * Turns a participant id set by the dialog into a live stream of that participant from the
 * repository.
 */
package nu.veldezo.event_core.feature.race_finish

import app.analytics.Analytics
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.repository.ParticipantRepository

@HiltViewModel
class RaceFinishViewModel @Inject constructor(
    private val participantsRepository: ParticipantRepository,
    val finishTimeStore: Analytics
) : BaseViewModel() {

    val mutableParticipantId = MutableLiveData<Long>()

    /**
     * switchMap drops the previous repository source whenever the id changes. For example, setting
     * id 12 and then 15 leaves only 15 observed.
     */
    val finishTime = mutableParticipantId.switchMap {
        participantsRepository.observeParticipant(it)
    }.distinctUntilChanged()
}
