package app.repository

import eventapi.PushTokenService
import sportdata.EventDataSource

/**
 * Bundles the push token service with the data source whose query identifies the app.
 */
class PushTokenSource(
    val pushTokenService: PushTokenService,
    val configBridge: EventDataSource,
)
