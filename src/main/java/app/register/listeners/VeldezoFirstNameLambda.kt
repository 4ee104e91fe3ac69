/*
 * Stores each first-name value in the Veldezo view model's saved state under first_name.
 */
package app.register.listeners

import nu.veldezo.sportid.register.VeldezoRegisterFragment

class VeldezoFirstNameLambda(private val fragment: VeldezoRegisterFragment) : (String) -> Unit {
    override fun invoke(value: String) {
        fragment.viewModel.savedStateHandle["first_name"] = value
    }
}
