/*
 * Zero-argument callable bound to a profile fragment. Calling it asks that fragment's main view
 * model to update the push token.
 */
package app.profile

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.profile.ProfileFragment

class MainViewModelCallLambda(val fragment: ProfileFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.mainViewModel.updatePushToken()
    }
}
