/*
 * Sends a map of setting flags for the current event, then stores the server's reply under that
 * event id.
 */
package app.repository

import app.event2.ThemeColors
import app.event.AnonymousSettings

suspend fun AnonymousSettingsRepository.updateAnonymousSettings(settingsUpdates: Map<String, Boolean>) =
    settingsService.patchEventSettings(settingsUpdates, ThemeColors.currentEventId).apply {
        anonymousSettingsDao.insert(AnonymousSettings(ThemeColors.currentEventId, this))
    }
