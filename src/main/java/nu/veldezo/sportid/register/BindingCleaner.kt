/*
 * Clears the register layout's terms text and removes its link movement method, undoing the
 * fragment's setup.
 */
package nu.veldezo.sportid.register

import nu.veldezo.sportid.databinding.FragmentVeldezoRegisterBinding

object BindingCleaner : (FragmentVeldezoRegisterBinding) -> Unit {

    override fun invoke(binding: FragmentVeldezoRegisterBinding) {
        binding.termsText.text = ""
        binding.termsText.movementMethod = null
    }
}
