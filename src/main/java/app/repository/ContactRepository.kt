package app.repository

import app.data.dao.ContactInfoDao
import app.extensions.apiCall
import app.event2.ThemeColors
import eventapi.ContactInfoService

class ContactRepository(
    private val contactService: ContactInfoService,
    private val contactInfoDao: ContactInfoDao
) {
    /**
     * The contact info is stored only after a successful response, so a failed request leaves the
     * cached copy as it was.
     */
    suspend fun retrieve() = apiCall {
        contactService.getContactInfo(
            ThemeColors.primaryColor()
        ).also {
            contactInfoDao.insert(it)
        }
    }
}
