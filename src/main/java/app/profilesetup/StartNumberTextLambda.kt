/*
 * Forwards each entered start number string unchanged to the start number view model.
 */
package app.profilesetup

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment

internal class StartNumberTextLambda(private val fragment: ProfileSetupStartNumberFragment) : (String) -> Unit {
    override fun invoke(it: String) {
        fragment.startNumberViewModel.setStartNumber(it)
    }
}
