/*
 * Suspending body that loads profile activity from the repository and posts it to the view model's
 * updates; a null result leaves updates unchanged.
 */
package app.profile

import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.profile.ProfileViewModel
import app.extensions.unwrap
import app.repository.retrieveActivity

class ProfileRetrieveActivityContinuation(
    private val vm: ProfileViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val value = unwrap(vm.profileRepository.retrieveActivity())
        if (value != null) {
            vm.updates.setValue(value)
        }
    }
}
