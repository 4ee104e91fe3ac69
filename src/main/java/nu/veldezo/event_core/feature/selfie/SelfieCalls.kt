package nu.veldezo.event_core.feature.selfie

import app.repository.SelfieOverlays
import app.repository.SelfieRepository
import app.repository.send
import app.extensions.apiCall
import nu.veldezo.event_core.data.model.SelfieOverlay
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** The selfie overlays of the current event. */
suspend fun SelfieRepository.getOverlays(): List<SelfieOverlay> = SelfieOverlays(this)()

/**
 * Uploads a selfie (JPEG bytes) to the current event, with whether the event may use it.
 */
suspend fun SelfieRepository.sendSelfie(eventUsePermission: Boolean, imageData: ByteArray) = apiCall {
    // Sent as multipart form data. The image goes as a JPEG part named selfie.jpg, and the
    // permission flag as the text "true" or "false".
    send(
        MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("image", "selfie.jpg", imageData.toRequestBody("image/jpeg".toMediaType()))
            .addFormDataPart("event_use_permission", eventUsePermission.toString())
            .build()
    )
}

/** The selfie overlays of the current event as a resource (failed when the request fails). */
suspend fun SelfieRepository.overlays() = apiCall { getOverlays() }
