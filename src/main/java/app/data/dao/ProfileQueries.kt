package app.data.dao

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.Profile

/**
 * The signed-in user's profile, one row; ProfileDao is its implementation.
 */
interface ProfileQueries {
    suspend fun insert(profile: Profile)

    fun observe(): LiveData<Profile>

    /**
     * A one-shot read; null when no profile row is stored.
     */
    suspend fun getProfile(): Profile?

    suspend fun deleteProfile()
}
