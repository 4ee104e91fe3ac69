/*
 * Posts a GPS-detected passing through the repository's GPS passing service.
 */
package app.repository

import nu.veldezo.event_core.data.model.GpsPassing

suspend fun LivePassingRepository.sendGpsPassing(
    passing: GpsPassing,
) = gpsTrackingService.postPassing(passing)
