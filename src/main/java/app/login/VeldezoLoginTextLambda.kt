/*
 * A function object that forwards each changed email text to the login view model.
 */
package app.login

import nu.veldezo.sportid.login.VeldezoLoginFragment

class VeldezoLoginTextLambda(private val fragment: VeldezoLoginFragment) : (String) -> Unit {
    override fun invoke(text: String) {
        fragment.viewModel.onEmailChanged(text)
    }
}
