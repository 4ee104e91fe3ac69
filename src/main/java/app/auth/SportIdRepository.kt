package app.auth

import app.analytics2.FirebaseAnalyticsService
import app.dao.SportIdDao
import app.sportid.network.AuthService
import app.sportid.network.LocationService
import nu.veldezo.sportid.data.model.User
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.RequestBody
import app.extensions.apiCall
import playback.PlaybackControls

class SportIdRepository(
    val configBridge: PlaybackControls,
    val authService: AuthService,
    private val locationService: LocationService,
    private val userDao: SportIdDao,
    val analytics: FirebaseAnalyticsService,
) {

    suspend fun updateLocationImage(locationId: Long, image: RequestBody) =
        locationService.uploadLocationImage(locationId, image)

    /** Uploads the picked image of a location, as the image screen's LOCATION type does. */
    suspend fun uploadLocationImage(locationId: Long, bytes: ByteArray) =
        apiCall { updateLocationImage(locationId, bytes.toRequestBody("image/*".toMediaTypeOrNull())) }

    /** Uploads the picked image as the account's avatar; the response headers may carry a new token. */
    suspend fun uploadAccountImage(bytes: ByteArray) = apiCall { updateAvatar(bytes) }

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
    /** The app's account config (v2 flag, app name), as the continuations name it. */
    val config: PlaybackControls get() = configBridge

    /** The stored user, cleared on logout. */
    val localStore: SportIdDao get() = userDao

    suspend fun saveUser(user: User) {
        analytics.setUserId(user.id.toString())
        userDao.insert(user)
    }
}
