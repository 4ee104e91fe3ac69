/*
 * Forgot-password form in the Veldezo design, driving the same shared AuthViewModel as the
 * Material variant. It tints its widgets from the IdSelection in its arguments, including the
 * error background of every VeldezoInput found by walking the view tree. It differs from the
 * Material form in two ways. It stores the email untrimmed, and before a reset it clears the error
 * shown on the input view itself rather than resetting emailError.
 */
package nu.veldezo.sportid.password.forgot

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.view.descendants
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.auth3.AuthScreenObserver
import app.auth3.AuthViewModel
import app.auth3.IdSelection
import app.di.KoinContextAccessor
import app.extensions.NoOpBindingCallback
import app.extensions.addTextChangedWatcher
import app.extensions.viewBinding
import app.screen.observers.MultiScreenObserver
import kotlinx.coroutines.launch
import nu.veldezo.lechampion.R
import nu.veldezo.shared.components.VeldezoInput
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import nu.veldezo.sportid.databinding.FragmentVeldezoForgotPasswordBinding
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * A [Fragment] which shows a forgot password form.
 */
class VeldezoForgotPasswordFragment : Fragment(R.layout.fragment_veldezo_forgot_password),
    KoinComponent {

    /**
     * Valid only while the fragment's view exists.
     */
    val binding by viewBinding(FragmentVeldezoForgotPasswordBinding::bind, NoOpBindingCallback)

    /**
     * Same instance the activity observes, so the reset result reaches the activity.
     */
    val viewModel: AuthViewModel by activityViewModel()

    private val customization: IdSelection by lazy {
        // Falls back to a default IdSelection when the arguments lack the key.
        requireArguments().getParcelable<IdSelection>("extra_customization") ?: IdSelection()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The index is applied as a colour int to several widgets. When it is null, every layout
        // default stays.
        customization.selectedIndex?.let { index ->
            val stateList = ColorStateList.valueOf(index)
            binding.back.imageTintList = stateList
            binding.title.setTextColor(index)
            binding.resetButton.backgroundTintList = stateList
            binding.resetProgress.indeterminateTintList = stateList
            // Also colors the error background of every VeldezoInput anywhere in the layout,
            // however deeply nested.
            binding.root.descendants
                .filterIsInstance<VeldezoInput>()
                .forEach { it.setErrorBackgroundColor(index) }
        }

        binding.back.setOnClickListener { handleBack() }
        // Set before the watcher is attached, so prefilling does not echo back into the ViewModel.
        binding.email.setText(viewModel.email)
        binding.email.editText.addTextChangedWatcher { text ->
            viewModel.setEmail(text.toString())
            viewModel.emailError.value = null
        }
        binding.resetButton.setOnClickListener { performReset() }

        // Observed through viewLifecycleOwner so the observers detach with the view.
        viewModel.resetState.observe(viewLifecycleOwner, MultiScreenObserver(this, 9))
        viewModel.emailError.observe(viewLifecycleOwner, AuthScreenObserver(this, 10))
    }

    override fun getKoin(): Koin = KoinContextAccessor.getKoinContext()

    private fun handleBack() {
        activity?.finish()
    }

    /**
     * Attempts to reset the password based on the values in the form.
     */
    private fun performReset() {
        // Clear any previous errors
        binding.email.setError(null as String?)

        lifecycleScope.launch {
            // Runs in the fragment's lifecycleScope and is cancelled when the fragment is
            // destroyed.
            viewModel.performReset()
        }
    }

    companion object {
        fun newInstance(extras: Bundle?): VeldezoForgotPasswordFragment =
            VeldezoForgotPasswordFragment().apply {
                // An empty bundle keeps requireArguments() safe when the intent had no extras.
                arguments = extras ?: Bundle.EMPTY
            }
    }
}
