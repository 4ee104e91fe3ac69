/*
 * Picks the event the app opens on. An event id from the deep link URI, or else from the intent
 * extras, is stored as the selected event before the startup state is read. An app_open event with
 * that state's id and name is then tracked, and the state goes to the callback.
 */
package app.main.listeners

import android.content.Intent
import android.net.Uri
import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import app.event.EventAppState
import app.extensions.putPreference
import app.prefs.AppPreferences
import nu.veldezo.event_core.feature.main.MainViewModel

suspend fun MainViewModel.checkSelectedEvent(intent: Intent, onResult: (EventAppState) -> Unit) {
    // If we have an event selected through deeplink, override the selected event
    val selectedEventId =
        intent.getParcelableExtra<Uri>("extra_deep_link")?.getQueryParameter("event_id")?.toLongOrNull()
            ?.takeIf { it != -1L } ?: // If we have an event selected through notification
        intent.extras?.getString("event_id")?.toLongOrNull()?.takeIf { it != -1L }

    // A missing, non-numeric or -1 id leaves the stored selection as it was.
    if (selectedEventId != null) {
        val editor = AppPreferences.defaultPreferences.edit()
        editor.putPreference("selected_event_id" to selectedEventId)
        editor.apply()
    }

    val eventAppState = configProvider.getStartupState()
    val eventId = (eventAppState as? EventAppState.EventApp)?.eventId
    val eventName = (eventAppState as? EventAppState.EventApp)?.eventName

    analytics.tracker.track(
        AnalyticsEvent(
            name = "app_open", params = EventParams.IdAndNameParams(eventId, eventName)
        )
    )

    onResult(eventAppState)
}
