/*
 * Sends a GPS start passing for the tracked participant with the given time and reset flag. The
 * response status then picks the success callback, the conflict callback or the error handler.
 */
package app.tracking.ui

import app.extensions.apiCall
import java.time.ZonedDateTime
import nu.veldezo.event_core.feature.tracking.TrackingViewModel
import nu.veldezo.shared.data.network.Status
import errors.ErrorHandler

class SendStartPassing(
    private val viewModel: TrackingViewModel,
    private val data: GpsTrackingData,
    private val passingTime: ZonedDateTime,
    private val reset: Boolean,
    private val onSuccess: () -> Unit,
    private val onConflict: () -> Unit
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Try to save the start passing
        val participantId = data.participant.id
        val startResponse = apiCall {
                viewModel.participantsRepository.sendGpsStart(
                    participantId, mapOf(
                        "passing_time" to passingTime,
                        "reset" to reset
                    )
                )
            }

        // A status other than SUCCESS or ERROR is ignored, so neither callback runs.
        when (startResponse.status) {
            Status.SUCCESS -> {
                onSuccess()
            }

            Status.ERROR -> {
                // An ERROR status without an error object ends silently.
                val error = startResponse.error ?: return

                // HTTP 409 Conflict goes to onConflict, and every other error status goes to
                // ErrorHandler.
                if (error.status == 409) {
                    onConflict()
                } else {
                    ErrorHandler.handle(error)
                }
            }

            else -> Unit
        }
    }
}
