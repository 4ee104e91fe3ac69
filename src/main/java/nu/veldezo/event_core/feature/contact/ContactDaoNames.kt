package nu.veldezo.event_core.feature.contact

import androidx.lifecycle.LiveData
import app.data.dao.ContactDao
import nu.veldezo.event_core.data.model.ContactInfo

/** The stored contact info of the event; it holds no value until one is stored. */
@Suppress("UNCHECKED_CAST")
internal fun ContactDao.getContactInfo(id: Long): LiveData<ContactInfo> = observeContactInfo(id) as LiveData<ContactInfo>
