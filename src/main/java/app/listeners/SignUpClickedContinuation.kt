/*
 * Waits for initialization, asks the repository to turn the newsletter on, marks subscribed only
 * when unwrap yields a Profile, then ends loading.
 */
package app.listeners

import app.extensions.unwrap
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.newsletter.NewsletterViewModel

suspend fun NewsletterViewModel.signUpClicked() {
    awaitInitialization()
    if (profileRepository.updateNewsletter(true).unwrap<Profile>() != null) {
        mutableSubscribed.value = true
    }
    finishLoading()
}
