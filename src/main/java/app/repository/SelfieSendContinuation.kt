/*
 * Uploads the parts of a multipart request as a selfie for the current event.
 */
package app.repository

import app.event2.ThemeColors
import okhttp3.MultipartBody

suspend fun SelfieRepository.send(request: MultipartBody) {
    selfieService.uploadSelfie(
        currentEventId = ThemeColors.currentEventId,
        annotations = request.parts
    )
}
