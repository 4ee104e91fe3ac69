/*
 * Turns the email validation screen's already inflated root view into its binding, for viewBinding
 * to use.
 */
package nu.veldezo.event_core.feature.email_validation

import android.view.View
import nu.veldezo.event_core.databinding.FragmentEmailValidationBinding

object ViewBinder : (View) -> FragmentEmailValidationBinding {
    override fun invoke(view: View): FragmentEmailValidationBinding {
        val binding = FragmentEmailValidationBinding.bind(view)
        return binding
    }
}
