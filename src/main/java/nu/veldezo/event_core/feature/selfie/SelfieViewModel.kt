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
import nu.veldezo.shared.data.network.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.combine
import nu.veldezo.event_core.data.model.SelfieOverlay
import app.repository.ParticipantRepository
import app.repository.SelfieRepository
import app.click.TrackingEvents
import timber.log.Timber
import appcontext.ContextHolder
import android.content.Context
import androidx.lifecycle.asFlow
import camera.CameraController
import camera.CaptureResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import nu.veldezo.event_core.data.model.Profile
import selfie.SetUriListener
import selfie.SetUriOnModelListener
import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import java.io.FileOutputStream

/**
 * Holds the captured selfie bitmap, the overlay list and the chosen overlay, and writes the image
 * to a temporary file for sharing.
 */
class SelfieViewModel(
    val selfieRepository: SelfieRepository,
    private val participantsRepository: ParticipantRepository,
    @JvmField
    val userSession: TrackingEvents?
) : BaseViewModel() {

    val imageBitmapSource = MutableLiveData<Bitmap?>()
    @JvmField
    val imageBitmap: LiveData<Bitmap?> = imageBitmapSource

    @JvmField
    var savedImageUri: Uri? = null

    @JvmField
    val uriSource = MutableLiveData<Uri?>()
    val uri = uriSource.distinctUntilChanged()

    @JvmField
    val sharedUriSource = MutableLiveData<Uri?>()
    val sharedUri = sharedUriSource.distinctUntilChanged()

    @JvmField
    val participantIdSource = MutableLiveData<Long?>()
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

    @JvmField
    var selectedOverlay: SelfieOverlay? = null

    val resultSource = MutableLiveData<Boolean>()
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

    /** Sends this screen's view event. */
    inner class ScreenTracker {
        fun track() {
            userSession?.sendViewEvent()
        }
    }

    val screenTracker = ScreenTracker()

    /** Whether the user allows the event to use the selfie (the confirmation's checkbox). */
    val eventUsePermission = MutableLiveData(false)

    /** The signed-in profile; its participant is the one dynamic overlays are drawn for. */
    val currentProfile = object : MutableLiveData<Profile?>() {
        override fun setValue(value: Profile?) {
            super.setValue(value)
            participantIdSource.value = value?.participant?.id
        }
    }

    /**
     * Where the selfie is: DEFAULT (camera or confirmation, nothing running), PROCESSING (the
     * photo is being made into the selfie) or UPLOADING (the selfie is being sent).
     */
    enum class UploadState(val isLoading: Boolean, val showOverlay: Boolean) {
        DEFAULT(false, false),
        PROCESSING(true, false),
        UPLOADING(true, true),
    }

    private val uploadStateSource = MutableLiveData(UploadState.DEFAULT)
    val uploadState: LiveData<UploadState> = uploadStateSource

    /** A message for the user about the upload (its error), shown once. */
    class ResultMessage(val message: String?)

    val resultMessage = MutableLiveData<ResultMessage>()

    fun launch(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch(block = block)

    /** Takes a photo; the result is made into the selfie with the selected overlay. */
    fun capture(camera: CameraController) {
        uploadStateSource.value = UploadState.PROCESSING
        camera.takePicture { result ->
            if (result != null) processCapture(result, ContextHolder.context, camera)
            else uploadStateSource.value = UploadState.DEFAULT
        }
    }

    /** Makes the captured photo into the selfie (rotated, mirrored for the front lens, overlays). */
    fun processCapture(result: CaptureResult, context: Context, camera: CameraController) {
        launch {
            selfie.processPhoto(this@SelfieViewModel, result.mode, result.photo, context, selectedOverlay)
        }
    }

    /** Waits until the overlays have loaded, so the selected overlay is known. */
    suspend fun waitForSetup() {
        loading.asFlow().first { it == false }
    }

    /** Ends a processing or upload step: the screen is ready for the next action. */
    suspend fun waitForSave() {
        withContext(Dispatchers.Main) { uploadStateSource.value = UploadState.DEFAULT }
    }

    /**
     * Saves the selfie to a file and uploads it with the event-use permission; the result (true on
     * success) goes to [result], an error message to [resultMessage].
     */
    fun upload() {
        val bitmap = imageBitmap.value ?: return
        uploadStateSource.value = UploadState.UPLOADING
        saveImageTemp(bitmap) { uri ->
            SetUriListener(this).invoke(uri)
            launch {
                val bytes = withContext(Dispatchers.IO) { ImageFiles.readBytes(uri) }
                val response = if (bytes != null) selfieRepository.sendSelfie(eventUsePermission.value == true, bytes) else null
                val success = response?.status == Status.SUCCESS
                resultSource.value = success
                if (!success) resultMessage.value = ResultMessage(response?.message)
                waitForSave()
            }
        }
    }

    /**
     * Shares the selfie with friends: a file saved earlier is shared again, otherwise the bitmap
     * is saved first.
     */
    fun shareWithFriends() {
        userSession?.tracker?.track(AnalyticsEvent("selfie_click_share_with_friends", EventParams.SelfieOverlayParams(selectedOverlay?.name ?: "")))
        val savedUri = savedImageUri
        if (savedUri != null) {
            sharedUriSource.value = savedUri
        } else {
            saveImageTemp(imageBitmap.value, SetUriOnModelListener(this))
        }
    }
}
