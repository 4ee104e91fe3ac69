/*
 * Exposes the current event's stored contact info from the repository's DAO. Once created, it
 * launches a refresh for the same event ID in viewModelScope, which cancels that refresh if the
 * view model is cleared first.
 */
package nu.veldezo.event_core.feature.contact

import app.click.TrackingEvents
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.event2.ThemeColors
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.ContactInfo
import base.BaseViewModel
import app.repository.ContactRepository

class ContactViewModel(
    val contactRepository: ContactRepository,
    val tracker: TrackingEvents,
) : BaseViewModel() {

    val contactInfo: LiveData<ContactInfo> =
        contactRepository.contactInfoDao.getContactInfo(ThemeColors.eventId())

    init {
        // Refresh the stored contact info in the background
        viewModelScope.launch { contactRepository.refreshContactInfo(ThemeColors.eventId()) }
    }

}
