package app.repository

import app.data.dao.SettingsDao
import eventapi.EventSettingsService

/**
 * Pairs the remote settings service with its local settings store.
 */
class AnonymousSettingsRepository(
    private val settingsService: EventSettingsService,
    private val anonymousSettingsDao: SettingsDao,
)
