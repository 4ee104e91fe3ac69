package app.data.dao

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.ContactInfo

/**
 * The event's contact details; ContactInfoDao is its implementation.
 */
interface ContactDao {
    suspend fun insert(contactInfo: ContactInfo)

    /**
     * Emits null while no contact info with this id is stored.
     */
    fun observeContactInfo(id: Long): LiveData<ContactInfo?>

    suspend fun deleteAll()
}
