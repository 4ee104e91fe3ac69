/*
 * Alternative login form, shown when the design is not MATERIAL. It tints controls with an
 * optional colour from the arguments and restores email and password from the shared
 * AuthViewModel. It also attaches watchers and listeners and observes loginState, emailError and
 * passwordError for the view's lifetime. Its fields are components with an inner editText, so
 * watchers go there. Koin lookups resolve through KoinContextAccessor instead of the default
 * context.
 */
package nu.veldezo.sportid.login

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.Fragment
import nu.veldezo.sportid.databinding.FragmentVeldezoLoginBinding
import app.login.VeldezoLoginAltTextLambda
import app.login.VeldezoLoginClickListener
import app.login.VeldezoLoginStateObserver
import app.login.VeldezoLoginTextLambda
import app.settings.features.ViewClickDispatcher
import nu.veldezo.lechampion.R
import nu.veldezo.shared.components.VeldezoInput
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.extensions.addTextChangedWatcher
import app.extensions.viewBinding
import app.screen.observers.MultiScreenObserver
import app.auth3.AuthViewModel
import app.auth3.IdSelection
import app.di.KoinContextAccessor
import org.koin.core.Koin

class VeldezoLoginFragment : Fragment(R.layout.fragment_veldezo_login), org.koin.core.component.KoinComponent {
    companion object

    val binding by viewBinding(FragmentVeldezoLoginBinding::bind)

    /**
     * Activity-scoped, so it is the same AuthViewModel instance that LoginActivity creates.
     */
    val viewModel: AuthViewModel by sharedViewModel()

    private val customization by lazy {
        // A missing extra yields a default IdSelection; a missing Bundle makes requireArguments
        // throw.
        requireArguments().getParcelable<IdSelection>("extra_customization") ?: IdSelection()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // selectedIndex is treated as a colour int; null leaves all controls in their themed
        // colours.
        customization.selectedIndex?.let {
            val tintColor = ColorStateList.valueOf(it)
            binding.back.setImageTintList(tintColor)
            binding.title.setTextColor(it)
            // The password component takes the colour through its own setIconTint instead of a
            // compound-drawable tint.
            binding.password.setIconTint(it)
            binding.loginButton.setBackgroundTintList(ColorStateList.valueOf(it))
            binding.forgotPasswordButton.setTextColor(ColorStateList.valueOf(it))
            binding.loginButtonProgress.setIndeterminateTintList(ColorStateList.valueOf(it))
            // Only direct children of the root are tinted; VeldezoInput views nested deeper
            // keep their default error background.
            binding.root.children.filterIsInstance<VeldezoInput>().forEach { input ->
                input.setErrorBackgroundColor(it)
            }
        }

        binding.back.setOnClickListener(VeldezoLoginClickListener(this, 0))
        // Text is set before the watchers are attached, so restoring it does not trigger them.
        binding.email.setText(viewModel.email)
        binding.email.editText.addTextChangedWatcher(VeldezoLoginTextLambda(this))
        binding.password.setText(viewModel.password)
        binding.password.editText.addTextChangedWatcher(VeldezoLoginAltTextLambda(this))
        binding.loginButton.setOnClickListener(ViewClickDispatcher(this, 7))
        binding.forgotPasswordButton.setOnClickListener(VeldezoLoginClickListener(this, 1))

        viewModel.loginState.observe(viewLifecycleOwner, VeldezoLoginStateObserver(this, 0))
        viewModel.emailError.observe(viewLifecycleOwner, MultiScreenObserver(this, 5))
        viewModel.passwordError.observe(viewLifecycleOwner, VeldezoLoginStateObserver(this, 1))
    }

    /**
     * Overrides KoinComponent's default lookup, so get and inject calls on this fragment resolve
     * against the context that KoinContextAccessor returns.
     */
    override fun getKoin(): Koin = KoinContextAccessor.getKoinContext()
}
