package actions

import android.view.View
import nu.veldezo.sportid.password.change.MaterialChangePasswordFragment
import nu.veldezo.sportid.password.change.VeldezoChangePasswordFragment

/**
 * The save button of the change-password forms (kind 8: Material, 9: Veldezo): asks the view model
 * to check both fields and change the password.
 */
class ActionClickListener(private val fragment: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            8 -> (fragment as MaterialChangePasswordFragment).viewModel.changePassword()
            else -> (fragment as VeldezoChangePasswordFragment).viewModel.changePassword()
        }
    }
}
