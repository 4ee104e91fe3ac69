package actions

import android.view.View
import nu.veldezo.sportid.password.change.MaterialChangePasswordFragment
import nu.veldezo.sportid.password.change.VeldezoChangePasswordFragment

/**
 * The save button of the change-password forms (kind 8: Material, 9: Veldezo): posts the save
 * event, which ChangePasswordActivity checks and turns into the password change.
 */
class ActionClickListener(private val fragment: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = when (kind) {
            8 -> (fragment as MaterialChangePasswordFragment).viewModel
            else -> (fragment as VeldezoChangePasswordFragment).viewModel
        }
        viewModel.mutableRegisterSuccess.value = true
    }
}
