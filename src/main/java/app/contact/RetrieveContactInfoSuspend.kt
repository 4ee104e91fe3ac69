/*
 * Asks the view model's repository for contact info, unwraps the result and discards it.
 */
package app.contact

import app.extensions.unwrap
import nu.veldezo.event_core.feature.contact.ContactViewModel

class RetrieveContactInfoSuspend(val viewModel: ContactViewModel) {
    suspend operator fun invoke() {
        viewModel.contactRepository.retrieveContactInfo().unwrap()
    }
}
