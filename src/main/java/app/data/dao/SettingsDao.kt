package app.data.dao

import androidx.lifecycle.LiveData
import app.event.AnonymousSettings

/**
 * The notification settings of a user without a profile, per event; AnonymousSettingsDao_Impl is
 * its implementation.
 */
interface SettingsDao {
    suspend fun insert(anonymousSettings: AnonymousSettings)

    suspend fun deleteAll()

    /**
     * Settings are per event; null when none are stored for eventId.
     */
    suspend fun getAnonymousSettings(eventId: Long): AnonymousSettings?

    fun observe(eventId: Long): LiveData<AnonymousSettings?>
}
