/*
 * Navigation directions that pass an email string to the global email-validation action; the
 * action id is also exposed as a public JVM field that getActionId returns.
 */
package app

import android.os.Bundle
import androidx.navigation.NavDirections
import nu.veldezo.lechampion.R

data class ActionGlobalEmailValidationFragment(
    val email: String
) : NavDirections {
    @JvmField
    val actionId = R.id.action_global_emailValidationFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("email", this.email)
        return result
    }

    override fun getActionId(): Int = actionId
}
