/*
 * Holds the scan screen's result code and followed participant as LiveData, with each one exposed
 * to observers through distinctUntilChanged.
 */
package nu.veldezo.event_core.feature.qr

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.squareup.moshi.Moshi
import dagger.hilt.android.lifecycle.HiltViewModel
import app.extensions.distinctUntilChanged
import javax.inject.Inject
import nu.veldezo.event_core.data.model.Participant
import app.repository.ParticipantRepository

@HiltViewModel
class ScanQrViewModel @Inject constructor(
    val participantsRepository: ParticipantRepository,
    val moshi: Moshi,
) : BaseViewModel() {

    var scannedCode: String? = null

    private val _resultCode = MutableLiveData<Int?>()
    val resultCode = _resultCode.distinctUntilChanged()
    private val _participant = MutableLiveData<Participant?>()
    val participant = _participant.distinctUntilChanged()

    /**
     * These are writable handles to the same backing LiveData. Whoever posts a result writes here,
     * while the fragment observes the filtered versions above.
     */
    val mutableResultCode: MutableLiveData<Int?> get() = _resultCode
    val mutableParticipant: MutableLiveData<Participant?> get() = _participant
}
