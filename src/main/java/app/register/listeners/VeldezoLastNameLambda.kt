/*
 * Stores each last-name value in the Veldezo view model's saved state under last_name.
 */
package app.register.listeners

import nu.veldezo.sportid.register.VeldezoRegisterFragment

class VeldezoLastNameLambda(private val fragment: VeldezoRegisterFragment) : (String) -> Unit {
    override fun invoke(value: String) {
        fragment.viewModel.savedStateHandle["last_name"] = value
    }
}
