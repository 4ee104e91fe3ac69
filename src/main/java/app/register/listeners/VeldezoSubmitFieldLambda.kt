/*
 * Forwards each value it receives to the Veldezo register view model's setEmail method.
 */
package app.register.listeners

import nu.veldezo.sportid.register.VeldezoRegisterFragment

class VeldezoSubmitFieldLambda(private val fragment: VeldezoRegisterFragment) : (String) -> Unit {
    override fun invoke(value: String) {
        fragment.viewModel.setEmail(value)
    }
}
