/*
 * Creates the register layout's binding from an already inflated view through the generated bind
 * method.
 */
package nu.veldezo.sportid.register

import android.view.View
import nu.veldezo.sportid.databinding.FragmentVeldezoRegisterBinding

object BindingFactory : (View) -> FragmentVeldezoRegisterBinding {

    override fun invoke(view: View): FragmentVeldezoRegisterBinding {
        return FragmentVeldezoRegisterBinding.bind(view)
    }
}
