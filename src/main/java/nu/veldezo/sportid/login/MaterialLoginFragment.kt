/*
 * Material-styled login form: it tints its controls with an optional colour from the arguments and
 * fills the email and password fields from the shared AuthViewModel. It then attaches watchers and
 * click listeners. It observes loginState, emailError and passwordError with viewLifecycleOwner,
 * so updates stop when the view is destroyed.
 */
package nu.veldezo.sportid.login

import androidx.core.content.res.ResourcesCompat
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.fragment.app.Fragment
import nu.veldezo.sportid.databinding.FragmentMaterialLoginBinding
import app.settings2.SettingsClickListener
import app.login.LoginClickListener
import app.login.LoginStateObserver
import app.login.MaterialLoginAltTextLambda
import app.login.MaterialLoginTextLambda
import nu.veldezo.lechampion.R
import androidx.core.widget.TextViewCompat
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.extensions.addTextChangedWatcher
import app.extensions.viewBinding
import app.auth3.AuthScreenObserver
import app.auth3.AuthViewModel
import app.auth3.IdSelection

class MaterialLoginFragment : Fragment(R.layout.fragment_material_login), org.koin.core.component.KoinComponent {

    companion object

    val binding by viewBinding(FragmentMaterialLoginBinding::bind)

    /**
     * sharedViewModel scopes this to the host activity, so email, password and errors match what
     * LoginActivity observes.
     */
    val viewModel: AuthViewModel by sharedViewModel()

    private val customization by lazy {
        // requireArguments throws if no Bundle was set; LoginActivity always sets one, and a
        // missing extra yields a default IdSelection.
        requireArguments().getParcelable<IdSelection>("extra_customization") ?: IdSelection()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // selectedIndex is used as a colour int; when it is null, every control keeps its themed
        // colours.
        customization.selectedIndex?.let {
            val tintColor = ColorStateList.valueOf(it)
            binding.back.setImageTintList(tintColor)
            binding.title.setTextColor(it)
            TextViewCompat.setCompoundDrawableTintList(binding.passwordInput, ColorStateList.valueOf(it))
            binding.loginButton.setBackgroundTintList(ColorStateList.valueOf(it))
            binding.forgotPasswordButton.setTextColor(ColorStateList.valueOf(it))
            binding.loginButtonProgress.setIndeterminateTintList(ColorStateList.valueOf(it))
        }

        binding.back.setOnClickListener(LoginClickListener(this, 0))
        // Text is restored before the watchers are attached, so restoring it does not fire them.
        binding.emailInput.setText(viewModel.email)
        binding.emailInput.addTextChangedWatcher(MaterialLoginTextLambda(this))
        binding.passwordInput.setText(viewModel.password)
        binding.passwordInput.addTextChangedWatcher(MaterialLoginAltTextLambda(this))
        binding.loginButton.setOnClickListener(SettingsClickListener(this, 11))
        binding.forgotPasswordButton.setOnClickListener(LoginClickListener(this, 1))

        // Password input types can switch the field to a monospace face, so the regular font is
        // set explicitly before the text is masked.
        binding.passwordInput.typeface = ResourcesCompat.getFont(requireContext(), R.font.regular)
        binding.passwordInput.transformationMethod = PasswordTransformationMethod()

        viewModel.loginState.observe(viewLifecycleOwner, LoginStateObserver(this, 0))
        viewModel.emailError.observe(viewLifecycleOwner, AuthScreenObserver(this, 4))
        viewModel.passwordError.observe(viewLifecycleOwner, LoginStateObserver(this, 1))
    }
}
