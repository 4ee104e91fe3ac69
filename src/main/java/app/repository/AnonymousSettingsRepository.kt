/*
 * Holds an EventSettingsService and a SettingsDao as public properties, with no behaviour of its
 * own.
 */
package app.repository

import app.data.dao.SettingsDao
import eventapi.EventSettingsService

class AnonymousSettingsRepository(
    val settingsService: EventSettingsService,
    val anonymousSettingsDao: SettingsDao,
)
