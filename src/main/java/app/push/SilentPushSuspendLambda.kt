/*
 * Handles a silent push of type "new_passing" by parsing its "passing" JSON into a LivePassing
 * with the service's Moshi, inserting it into settings, and passing its participant, updated with
 * that passing's distance and time, to deleteParticipant.
 */
package app.push

import logging.Logger
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.data.model.LastPassing
import nu.veldezo.event_core.data.model.LivePassing
import nu.veldezo.event_core.feature.push.PushMessageService

class SilentPushSuspendLambda(
    private val type: String,
    private val data: Map<String, String>,
    private val service: PushMessageService
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (type != "new_passing") return

        Logger.d("SILENT_PUSH_RECEIVED: %s", data["passing"].toString())

        // A missing "passing" key, or JSON that parses to null, ends the call before anything is
        // stored.
        val json = data["passing"] ?: return
        val adapter = service.moshi.adapter(LivePassing::class.java).nullSafe()
        val passing = adapter.fromJson(json) ?: return

        service.settings.insert(passing)
        service.participantsRepository.deleteParticipant(
            passing.participant.copy(lastPassing = LastPassing(passing.distanceFromStart, passing.passingTime))
        )
    }
}
