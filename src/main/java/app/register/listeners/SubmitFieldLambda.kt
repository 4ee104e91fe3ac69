/*
 * Forwards each value it receives to the register view model's setEmail method.
 */
package app.register.listeners

import nu.veldezo.sportid.register.MaterialRegisterFragment

class SubmitFieldLambda(private val fragment: MaterialRegisterFragment) : (String) -> Unit {
    override fun invoke(value: String) {
        fragment.viewModel.setEmail(value)
    }
}
