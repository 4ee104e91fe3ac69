/*
 * Forgot-password form in the Material design. It edits the email held in the activity's shared
 * AuthViewModel and starts the reset in the fragment's coroutine scope. Optional tinting comes
 * from the IdSelection in its arguments. Field errors and reset progress are shown by observers
 * tied to the view lifecycle.
 */
package nu.veldezo.sportid.password.forgot

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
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
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import nu.veldezo.sportid.databinding.FragmentMaterialForgotPasswordBinding
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * A [Fragment] which shows a forgot password form.
 */
class MaterialForgotPasswordFragment : Fragment(R.layout.fragment_material_forgot_password),
    KoinComponent {

    /**
     * Bound to the fragment's view, so it is only usable between onViewCreated and view
     * destruction.
     */
    val binding by viewBinding(FragmentMaterialForgotPasswordBinding::bind, NoOpBindingCallback)

    /**
     * Shared with the hosting activity, so a prefilled email survives the form's view being
     * rebuilt.
     */
    val viewModel: AuthViewModel by activityViewModel()

    private val customization: IdSelection by lazy {
        // Arguments come from newInstance, which copies the activity's intent extras.
        requireArguments().getParcelable<IdSelection>("extra_customization") ?: IdSelection()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // selectedIndex is used as a colour int. ColorStateList.valueOf gives every state that one
        // colour, and null keeps the layout's own tints.
        customization.selectedIndex?.let { index ->
            val stateList = ColorStateList.valueOf(index)
            binding.back.imageTintList = stateList
            binding.title.setTextColor(index)
            binding.resetButton.backgroundTintList = stateList
            binding.resetProgress.indeterminateTintList = stateList
        }

        binding.back.setOnClickListener { handleBack() }
        // Prefilled before the watcher is attached, so this setText does not call setEmail or
        // clear an error.
        binding.emailInput.setText(viewModel.email)
        binding.emailInput.addTextChangedWatcher { text ->
            viewModel.setEmail(text.trim().toString())
            viewModel.emailError.value = null
        }
        binding.resetButton.setOnClickListener { performReset() }

        // viewLifecycleOwner drops these observers when the view is destroyed, so they never touch
        // a stale binding.
        viewModel.resetState.observe(viewLifecycleOwner, MultiScreenObserver(this, 8))
        viewModel.emailError.observe(viewLifecycleOwner, AuthScreenObserver(this, 8))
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
        viewModel.emailError.value = null

        // Tied to the fragment's lifecycle, so the launched work is cancelled if the fragment is
        // destroyed.
        lifecycleScope.launch {
            viewModel.performReset()
        }
    }

    companion object {
        fun newInstance(extras: Bundle?): MaterialForgotPasswordFragment =
            MaterialForgotPasswordFragment().apply {
                // Bundle.EMPTY keeps requireArguments() from throwing, and the missing key then
                // yields a default IdSelection.
                arguments = extras ?: Bundle.EMPTY
            }
    }
}
