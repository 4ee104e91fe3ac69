/*
 * Registers a push token, sending the same token, platform and app map that DeletePushToken sends.
 */
package app.repository

class UpdatePushToken(private val source: PushTokenSource, private val token: String) {

    suspend fun update() = source.pushTokenService.registerPushToken(
        mapOf(
            "token" to token,
            "device" to "android",
            "app" to source.configBridge.query.orEmpty()
        )
    )
}
