/*
 * Removes focus from the Veldezo register fragment's date-of-birth field when invoked.
 */
package app.register.listeners

import nu.veldezo.sportid.register.VeldezoRegisterFragment

class VeldezoClearFocusLambda(private val fragment: VeldezoRegisterFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.dateOfBirth.clearFocus()
    }
}
