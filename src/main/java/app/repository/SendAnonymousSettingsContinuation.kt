/*
 * Replaces the current event's settings on the server and stores the server's reply locally.
 */
package app.repository

import app.event2.ThemeColors
import app.event.AnonymousSettings
import nu.veldezo.event_core.data.model.EventSettings

suspend fun AnonymousSettingsRepository.sendAnonymousSettings(settings: EventSettings) =
    settingsService.replaceEventSettings(settings, ThemeColors.currentEventId).apply {
        // Here this is the server's reply, not the argument, so the stored copy matches the
        // server.
        anonymousSettingsDao.insert(AnonymousSettings(ThemeColors.currentEventId, this))
    }
