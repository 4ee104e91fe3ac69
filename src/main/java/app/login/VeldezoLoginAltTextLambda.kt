/*
 * A function object that forwards each changed password text to the login view model.
 */
package app.login

import nu.veldezo.sportid.login.VeldezoLoginFragment

class VeldezoLoginAltTextLambda(private val fragment: VeldezoLoginFragment) : (String) -> Unit {
    override fun invoke(altText: String) {
        fragment.viewModel.onPasswordChanged(altText)
    }
}
