package app.repository

import app.event.AnonymousSettings

suspend fun SettingsRepository.updateAnonymousSettings(settingsUpdates: Map<String, Boolean>) =
    settingsService.patchEventSettings(settingsUpdates, fleet.currentEventId).apply {
        anonymousSettingsDao.insert(AnonymousSettings(fleet.currentEventId, this))
    }
