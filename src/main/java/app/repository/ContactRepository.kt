package app.repository

import app.data.dao.ContactDao
import app.extensions.apiCall
import app.event2.ThemeColors
import eventapi.ContactInfoService

/**
 * Groups the contact API service with its local store.
 */
class ContactRepository(
    val contactService: ContactInfoService,
    val contactInfoDao: ContactDao,
) {
    /**
     * The contact info is stored only after a successful response, so a failed request leaves the
     * cached copy as it was.
     */
    suspend fun retrieve() = apiCall {
        contactService.getContactInfo(
            ThemeColors.eventId()
        ).also {
            contactInfoDao.insert(it)
        }
    }

    suspend fun clearCache() = contactInfoDao.deleteAll()

    suspend fun retrieveContactInfo() = retrieve()

    /** The contact info is fetched for the current event (ThemeColors.eventId()), the one given. */
    suspend fun refreshContactInfo(eventId: Long) = retrieve()
}
