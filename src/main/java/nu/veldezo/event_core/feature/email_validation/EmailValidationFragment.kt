/*
 * Shows the email address from the navigation arguments, with a theme-tinted icon, loader and
 * resend button. Confirm navigates up. Resend runs resendEmail in the view model's scope. The
 * verified LiveData makes the screen leave, and isLoading shows or hides the loader.
 */
package nu.veldezo.event_core.feature.email_validation

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.clicks.EmailValidationArgs
import app.extensions.viewBinding
import navigation.lazyNavigator
import androidx.lifecycle.viewModelScope
import app.clicks.resendEmail
import kotlinx.coroutines.launch
import app.event2.ThemeColors
import nu.veldezo.event_core.databinding.FragmentEmailValidationBinding
import nu.veldezo.lechampion.R

class EmailValidationFragment : Hilt_EmailValidationFragment(R.layout.fragment_email_validation) {

    private val binding: FragmentEmailValidationBinding by viewBinding(ViewBinder)

    val viewModel: EmailValidationViewModel by viewModels()

    private val args: EmailValidationArgs by navArgs()

    private val navigator by lazyNavigator()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        binding.icon.imageTintList = ThemeColors.tint()

        binding.email.text = args.email

        binding.loader.indeterminateTintList = ThemeColors.tint()

        binding.confirmButton.setOnClickListener { navigator.navigateUp() }

        binding.resendButton.apply {
            setTextColor(ThemeColors.textColor())
            // Nothing is sent when the email argument is null. The coroutine runs in
            // viewModelScope, so it is tied to the view model rather than the view.
            setOnClickListener { args.email?.let { email -> viewModel.viewModelScope.launch { resendEmail(viewModel, email) } } }
        }

        // A verified account leaves the screen.
        viewModel.verified.observe(viewLifecycleOwner) { if (it) navigator.navigateUp() }
        // The loader's visibility follows isLoading on every emission.
        viewModel.isLoading.observe(viewLifecycleOwner) { binding.loader.isVisible = it }

    }

}
