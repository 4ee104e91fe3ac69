package app.repository

import app.event.AnonymousSettings
import nu.veldezo.event_core.data.model.EventSettings

suspend fun SettingsRepository.sendAnonymousSettings(settings: EventSettings) =
    settingsService.replaceEventSettings(settings, fleet.currentEventId).apply {
        anonymousSettingsDao.insert(AnonymousSettings(fleet.currentEventId, this))
    }
