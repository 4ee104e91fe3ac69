/*
 * Builds the Veldezo-styled password form using VeldezoInput components: it tints controls from an
 * optional colour argument, refills both inputs from the shared AuthViewModel, attaches watchers
 * to their inner edit texts and wires click handlers. It then observes the view model's
 * password-changed and error LiveData for as long as the view exists.
 */
package nu.veldezo.sportid.password.change

import app.settings.features.ViewClickDispatcher as ActionClickListener
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.auth3.AuthScreenObserver
import app.auth3.AuthViewModel
import app.auth3.IdSelection
import app.settings2.SettingsClickListener
import app.di.KoinContextAccessor
import app.extensions.addTextChangedWatcher
import app.extensions.viewBinding
import nu.veldezo.lechampion.R
import nu.veldezo.shared.components.VeldezoInput
import nu.veldezo.sportid.databinding.FragmentVeldezoChangePasswordBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import app.password.VeldezoChangePasswordObserver
import password.SportunityCurrentPasswordWatcher
import password.SportunityNewPasswordWatcher

/**
 * UI for changing the user's password.
 */
class VeldezoChangePasswordFragment : Fragment(R.layout.fragment_veldezo_change_password), KoinComponent {

    val binding by viewBinding(FragmentVeldezoChangePasswordBinding::bind)
    /**
     * Shared with the hosting activity, which observes the same AuthViewModel instance.
     */
    val viewModel by activityViewModel<AuthViewModel>()
    /**
     * Evaluated lazily once; with no "extra_customization" parcel a default IdSelection is used,
     * and newInstance guarantees arguments exist.
     */
    private val customization by lazy { requireArguments().getParcelable<IdSelection>("extra_customization") ?: IdSelection() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        // A null selectedIndex skips all tinting; otherwise the value serves as a colour int for
        // every control below.
        customization.selectedIndex?.let { selectedIndex ->
            val selectedColor = ColorStateList.valueOf(selectedIndex)
            back.imageTintList = selectedColor
            title.setTextColor(selectedIndex)
            // VeldezoInput exposes its own icon tint setter that takes the colour int directly.
            currentPassword.setIconTint(selectedIndex)
            newPassword.setIconTint(selectedIndex)
            saveButton.backgroundTintList = selectedColor
            saveButtonProgress.indeterminateTintList = selectedColor

            // Only direct children of root are visited, so a VeldezoInput nested deeper keeps
            // its default error background.
            root.children.filterIsInstance<VeldezoInput>().forEach {
                it.setErrorBackgroundColor(selectedIndex)
            }
        }

        back.setOnClickListener(SettingsClickListener(this@VeldezoChangePasswordFragment, 13))

        // setText goes through the VeldezoInput wrapper, but the watcher below is attached to its
        // inner editText, after the text is restored so seeding does not trigger it.
        currentPassword.setText(viewModel.currentPassword)
        currentPassword.editText.addTextChangedWatcher(SportunityCurrentPasswordWatcher(this@VeldezoChangePasswordFragment))
        newPassword.setText(viewModel.newPassword)
        newPassword.editText.addTextChangedWatcher(SportunityNewPasswordWatcher(this@VeldezoChangePasswordFragment))
        saveButton.setOnClickListener(ActionClickListener(this@VeldezoChangePasswordFragment, 9))

        // Bound to viewLifecycleOwner, so these observers go away with the view and are not
        // stacked when the view is re-created.
        viewModel.passwordChanged.observe(viewLifecycleOwner, VeldezoChangePasswordObserver(this@VeldezoChangePasswordFragment, 0))
        viewModel.currentPasswordError.observe(viewLifecycleOwner, AuthScreenObserver(this@VeldezoChangePasswordFragment, 6))
        viewModel.newPasswordError.observe(viewLifecycleOwner, VeldezoChangePasswordObserver(this@VeldezoChangePasswordFragment, 1))
    }

    /**
     * Koin resolution for this component uses the container from KoinContextAccessor.
     */
    override fun getKoin(): Koin = KoinContextAccessor.getKoinContext()

    companion object {
        // Substitutes Bundle.EMPTY for null extras so the lazy customization lookup can call
        // requireArguments.
        fun newInstance(extras: Bundle?): VeldezoChangePasswordFragment = VeldezoChangePasswordFragment().apply {
            arguments = extras ?: Bundle.EMPTY
        }
    }
}
