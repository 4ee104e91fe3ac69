package app

import android.os.Bundle
import c1.w_2
import nu.veldezo.lechampion.R

data class ActionGlobalEmailValidationFragment(
    val email: String
) : w_2 {
    /**
     * Stored in a field here, but b returns the same value as the other actions.
     */
    @JvmField
    val actionId = R.id.action_global_emailValidationFragment

    override fun a(): Bundle {
        val result = Bundle()
        // The "email" key must match the argument name the validation screen reads.
        result.putString("email", this.email)
        return result
    }

    override fun b(): Int = actionId
}
