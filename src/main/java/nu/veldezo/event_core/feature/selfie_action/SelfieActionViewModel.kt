/*
 * Backs the selfie action sheet. It saves the remote selfie image to a local file through the
 * repository and exposes the file's uri. It also starts removal of a selfie. After the first save,
 * later calls reuse the stored uri instead of saving again.
 */
package nu.veldezo.event_core.feature.selfie_action

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.extensions.distinctUntilChanged
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.NonCancellable
import app.repository.SelfieRepository
import app.repository.saveImageTemp
import app.events.deleteSelfie

class SelfieActionViewModel(
    val selfieRepository: SelfieRepository,
) : BaseViewModel() {
    private val imageUriSource = MutableLiveData<Uri?>()
    val imageUri = imageUriSource.distinctUntilChanged()

    private val busySource = MutableLiveData<Boolean?>()
    val busy = busySource.distinctUntilChanged()

    var resultUri: Uri? = null

    fun saveImageTemp(imageUrl: String, context: Context) {
        // resultUri is set once a save finishes, so later calls reuse it and skip the repository.
        resultUri?.let {
            imageUriSource.value = it
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            val uri = selfieRepository.saveImageTemp(context, imageUrl)
            resultUri = uri
            // postValue is used because this coroutine runs on the IO dispatcher, not the main
            // thread.
            imageUriSource.postValue(uri)
        }
    }

    /** The busy flag under the name the removal sets it by. */
    internal val _busySource get() = busySource

    /** Removes the selfie from the event; it finishes even when the sheet closes meanwhile. */
    fun removeSelfie(selfieId: Long) {
        viewModelScope.launch(NonCancellable) { deleteSelfie(selfieId) }
    }
}
