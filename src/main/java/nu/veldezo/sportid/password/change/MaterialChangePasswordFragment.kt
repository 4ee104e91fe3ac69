/*
 * Builds the Material-styled password form: it tints its controls from an optional colour in the
 * arguments, fills both fields from the shared AuthViewModel, attaches input watchers and click
 * handlers, and observes the view model's result and error LiveData. The typed values live in the
 * view model rather than in the views, so a re-created view is refilled from it.
 */
package nu.veldezo.sportid.password.change

import app.settings.features.ViewClickDispatcher as ActionClickListener
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import app.auth3.AuthViewModel
import app.auth3.IdSelection
import app.settings2.SettingsClickListener
import app.di.KoinContextAccessor
import app.extensions.addTextChangedWatcher
import app.extensions.viewBinding
import nu.veldezo.lechampion.R
import nu.veldezo.sportid.databinding.FragmentMaterialChangePasswordBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.screen.observers.MultiScreenObserver
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import app.password.MaterialChangePasswordObserver
import password.MaterialCurrentPasswordWatcher
import password.MaterialNewPasswordWatcher

/**
 * UI for changing the user's password.
 */
class MaterialChangePasswordFragment : Fragment(R.layout.fragment_material_change_password), KoinComponent {

    val binding by viewBinding(FragmentMaterialChangePasswordBinding::bind)
    /**
     * Activity-scoped, so this is the same AuthViewModel instance that ChangePasswordActivity
     * observes.
     */
    val viewModel by activityViewModel<AuthViewModel>()
    /**
     * Read once on first access; a missing "extra_customization" parcel, as with Bundle.EMPTY,
     * yields a default IdSelection. requireArguments does not throw here because newInstance
     * always sets arguments.
     */
    private val customization by lazy { requireArguments().getParcelable<IdSelection>("extra_customization") ?: IdSelection() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        // selectedIndex is used directly as a colour int; when it is null no tint is applied and
        // the layout's own colours remain.
        customization.selectedIndex?.let { selectedIndex ->
            val selectedColor = ColorStateList.valueOf(selectedIndex)
            back.imageTintList = selectedColor
            title.setTextColor(selectedIndex)
            // Tints the compound drawables of the two input fields rather than their text.
            TextViewCompat.setCompoundDrawableTintList(currentPasswordInput, ColorStateList.valueOf(selectedIndex))
            TextViewCompat.setCompoundDrawableTintList(newPasswordInput, ColorStateList.valueOf(selectedIndex))
            saveButton.backgroundTintList = selectedColor
            saveButtonProgress.indeterminateTintList = selectedColor
        }

        back.setOnClickListener(SettingsClickListener(this@MaterialChangePasswordFragment, 12))

        // Text is restored before the watcher is attached, so seeding the field from the view
        // model does not trigger the watcher.
        currentPasswordInput.setText(viewModel.currentPassword)
        currentPasswordInput.addTextChangedWatcher(MaterialCurrentPasswordWatcher(this@MaterialChangePasswordFragment))
        newPasswordInput.setText(viewModel.newPassword)
        newPasswordInput.addTextChangedWatcher(MaterialNewPasswordWatcher(this@MaterialChangePasswordFragment))
        saveButton.setOnClickListener(ActionClickListener(this@MaterialChangePasswordFragment, 8))

        // PasswordTransformationMethod masks the typed characters; it is set on each input field
        // separately.
        currentPassword.typeface = ResourcesCompat.getFont(requireContext(), R.font.regular)
        currentPasswordInput.transformationMethod = PasswordTransformationMethod()
        newPassword.typeface = ResourcesCompat.getFont(requireContext(), R.font.regular)
        newPasswordInput.transformationMethod = PasswordTransformationMethod()

        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and a
        // later onViewCreated registers fresh ones without duplicates.
        viewModel.passwordChanged.observe(viewLifecycleOwner, MaterialChangePasswordObserver(this@MaterialChangePasswordFragment, 0))
        viewModel.currentPasswordError.observe(viewLifecycleOwner, MultiScreenObserver(this@MaterialChangePasswordFragment, 7))
        viewModel.newPasswordError.observe(viewLifecycleOwner, MaterialChangePasswordObserver(this@MaterialChangePasswordFragment, 1))
    }

    /**
     * Koin lookups made through this KoinComponent go to the container returned by
     * KoinContextAccessor.
     */
    override fun getKoin(): Koin = KoinContextAccessor.getKoinContext()

    companion object {
        // Null extras become Bundle.EMPTY so that requireArguments in customization never throws.
        fun newInstance(extras: Bundle?): MaterialChangePasswordFragment = MaterialChangePasswordFragment().apply {
            arguments = extras ?: Bundle.EMPTY
        }
    }
}
