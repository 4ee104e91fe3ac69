package app.auth

import app.analytics2.FirebaseAnalyticsService
import database.SportIdDao
import app.sportid.network.AuthService
import app.sportid.network.LocationService
import nu.veldezo.sportid.data.model.User
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import pj.b0_2
import playback.PlaybackControls

class SportIdRepository(
    private val configBridge: PlaybackControls,
    private val authService: AuthService,
    private val locationService: LocationService,
    private val userDao: SportIdDao,
    private val analytics: FirebaseAnalyticsService,
) {

    suspend fun updateLocationImage(locationId: Long, image: b0_2) =
        locationService.uploadLocationImage(locationId, image)

    /**
     * Both passwords are trimmed, so leading or trailing spaces never reach the server.
     */
    suspend fun updatePassword(current: String, new: String) =
        authService.changePassword(
            mapOf(
                "old_password" to current.trim(),
                "new_password" to new.trim(),
            )
        )
            .also { saveUser(it) }

    suspend fun updateAvatar(bytes: ByteArray?) = (bytes != null)
        .let {
            when (it) {
                false -> authService.updateUserWrapped(mapOf("avatar_base64" to ""))
                else -> authService.uploadAvatar(
                    bytes!!.toRequestBody("image/*".toMediaTypeOrNull())
                )
            }.also {
                // Only a response with a body is persisted; a failed or empty response leaves the
                // stored user unchanged.
                it.body()?.let { auth ->
                    saveUser(auth)
                }
            }
    }


    /**
     * Analytics gets the user id before the row is written, so a failing insert still leaves the
     * analytics id changed.
     */
    suspend fun saveUser(user: User) {
        analytics.setUserId(user.id.toString())
        userDao.insert(user)
    }
}
