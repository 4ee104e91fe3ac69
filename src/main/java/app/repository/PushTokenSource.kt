package app.repository

import app.extensions.apiCall
import eventapi.PushTokenService
import sportdata.EventDataSource

/**
 * Bundles the push token service with the data source whose query identifies the app.
 */
class PushTokenSource(
    val pushTokenService: PushTokenService,
    val configBridge: EventDataSource,
) {
    /**
     * Registers the device's push token (see [UpdatePushToken]).
     */
    suspend fun updatePushToken(token: String) = apiCall { UpdatePushToken(this, token).update() }

    /**
     * Removes the device's push token (see [DeletePushToken]).
     */
    suspend fun deletePushToken(token: String) = apiCall { DeletePushToken(this, token).delete() }
}
