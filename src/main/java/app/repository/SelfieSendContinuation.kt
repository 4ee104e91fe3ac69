package app.repository

import okhttp3.MultipartBody

/**
 * Only the request parts are sent, tagged with the current event.
 */
suspend fun SelfieRepository.send(request: MultipartBody) {
    selfieService.uploadSelfie(
        currentEventId = fleet.currentEventId,
        annotations = request.parts
    )
}
