/*
 * Asks the push service to delete a token, sending the token, the platform and the app value as a
 * map.
 */
package app.repository

class DeletePushToken(private val source: PushTokenSource, private val token: String) {

    suspend fun delete() {
        val requestData = mapOf(
            "token" to token,
            "device" to "android",
            "app" to source.configBridge.query.orEmpty()
        )
        source.pushTokenService.deletePushToken(requestData)
    }
}
