/*
 * Removes focus from the register fragment's date-of-birth field when invoked.
 */
package app.register.listeners

import nu.veldezo.sportid.register.MaterialRegisterFragment

class ClearFocusLambda(private val fragment: MaterialRegisterFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.dateOfBirth.clearFocus()
    }
}
