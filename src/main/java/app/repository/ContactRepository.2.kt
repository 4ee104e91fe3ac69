package app.repository

import app.data.dao.ContactDao
import eventapi.ContactInfoService

/**
 * Groups the contact API service with its local store.
 */
class ContactRepository(
    val contactService: ContactInfoService,
    val contactInfoDao: ContactDao,
)
