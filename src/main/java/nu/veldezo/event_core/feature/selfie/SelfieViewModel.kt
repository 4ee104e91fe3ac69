package nu.veldezo.event_core.feature.selfie

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.extensions.distinctUntilChanged
import app.telemetry.ImageFiles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.combine
import nu.veldezo.event_core.data.model.SelfieOverlay
import app.repository.ParticipantRepository
import app.repository.SelfieRepository
import session.UserSession
import timber.log.Timber
import java.io.FileOutputStream

/**
 * Holds the captured selfie bitmap, the overlay list and the chosen overlay, and writes the image
 * to a temporary file for sharing.
 */
class SelfieViewModel(
    private val selfieRepository: SelfieRepository,
    private val participantsRepository: ParticipantRepository,
    private val userSession: UserSession?
) : BaseViewModel() {

    private val imageBitmapSource = MutableLiveData<Bitmap?>()
    val imageBitmap: LiveData<Bitmap?> = imageBitmapSource

    private var savedImageUri: Uri? = null

    private val uriSource = MutableLiveData<Uri?>()
    val uri = uriSource.distinctUntilChanged()

    private val sharedUriSource = MutableLiveData<Uri?>()
    val sharedUri = sharedUriSource.distinctUntilChanged()

    private val participantIdSource = MutableLiveData<Long?>()
    val participant = participantIdSource.switchMap {
        // A null participant id is mapped to -1 so the repository is still observed and emits no
        // matching participant instead of the switch being skipped.
        participantsRepository.observeParticipant(it ?: -1L)
    }

    val loading = MutableLiveData(true)
    val overlaysSource = MutableLiveData<List<SelfieOverlay>>()
    /**
     * Overlays emit only in combination with the current participant, so overlay rendering can use
     * participant data.
     */
    val overlays = overlaysSource.combine(participant)

    var selectedOverlay: SelfieOverlay? = null

    private val resultSource = MutableLiveData<Boolean>()
    val result = resultSource.distinctUntilChanged()

    /**
     * Overlays load once per view model; loading stays true until the first fetch completes and is
     * not reset if it throws.
     */
    init {
        viewModelScope.launch {
            overlaysSource.value = selfieRepository.getOverlays()
            loading.value = false
        }
    }

    /**
     * The first successful call caches the Uri, so later calls ignore the new bitmap and return
     * the first file. A null bitmap with no cached Uri does nothing and never calls onComplete.
     */
    fun saveImageTemp(bitmap: Bitmap?, onComplete: ((Uri) -> Unit)?) {
        // Reuse the file written by an earlier call
        savedImageUri?.let {
            onComplete?.invoke(it)
            return
        }

        bitmap?.let {
            viewModelScope.launch(Dispatchers.IO) {
                startLoading()
                try {
                    val file = ImageFiles.createImageFile()
                    val outputStream = FileOutputStream(file)
                    // Quality 98 of 100 keeps near-full detail in the shared JPEG.
                    bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        98,
                        outputStream
                    )
                    // The stream is closed only on success; if compress throws, the exception is
                    // logged and the stream is left open.
                    outputStream.close()

                    val uri = ImageFiles.getUriForFile2(file)

                    savedImageUri = uri
                    // onComplete runs on the main thread, so callers may touch views or start
                    // activities from it.
                    withContext(Dispatchers.Main) {
                        onComplete?.invoke(uri)
                    }
                } catch (e: Exception) {
                    Timber.d(e)
                }
                // Runs after both success and failure, so loading always ends.
                stopLoading()
            }
        }
    }

}
