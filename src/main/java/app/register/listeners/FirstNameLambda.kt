/*
 * Stores each first-name value in the view model's saved state under the key first_name.
 */
package app.register.listeners

import nu.veldezo.sportid.register.MaterialRegisterFragment

class FirstNameLambda(private val fragment: MaterialRegisterFragment) : (String) -> Unit {
    override fun invoke(value: String) {
        fragment.viewModel.savedStateHandle["first_name"] = value
    }
}
