/*
 * Writes each last-name value to the view model's saved state under last_name.
 */
package app.register.listeners

import nu.veldezo.sportid.register.MaterialRegisterFragment

class LastNameLambda(private val fragment: MaterialRegisterFragment) : (String) -> Unit {
    override fun invoke(value: String) {
        fragment.viewModel.savedStateHandle["last_name"] = value
    }
}
