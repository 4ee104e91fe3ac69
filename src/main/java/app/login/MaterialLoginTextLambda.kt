/*
 * A function object that forwards each changed email text to the login view model.
 */
package app.login

import nu.veldezo.sportid.login.MaterialLoginFragment

class MaterialLoginTextLambda(private val fragment: MaterialLoginFragment) : (String) -> Unit {
    override fun invoke(text: String) {
        fragment.viewModel.onEmailChanged(text)
    }
}
