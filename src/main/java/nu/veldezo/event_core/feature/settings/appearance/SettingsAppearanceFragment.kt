package nu.veldezo.event_core.feature.settings.appearance

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import config.Theme
import app.extensions.viewBinding
import nu.veldezo.event_core.components.ListPickerDialog
import nu.veldezo.event_core.components.MessageModal
import nu.veldezo.event_core.data.model.AppAppearance
import nu.veldezo.event_core.data.model.AppAppearance.*
import nu.veldezo.event_core.databinding.FragmentSettingsAppearanceBinding
import nu.veldezo.lechampion.R

class SettingsAppearanceFragment : Hilt_SettingsAppearanceFragment(R.layout.fragment_settings_appearance) {

    private val binding by viewBinding(FragmentSettingsAppearanceBinding::bind)
    private val model: SettingsAppearanceViewModel by viewModels()

    /**
     * Index order here is shared by the picker labels and the selection, so both must come from
     * this one array.
     */
    private val appearances = AppAppearance.values()
    /**
     * Lazy because getString needs the fragment attached to a context.
     */
    private val appearanceStrings by lazy {
        appearances.map { appearance ->
            when (appearance) {
                Light -> getString(R.string.settings_appearance_light)
                Dark -> getString(R.string.settings_appearance_dark)
                SystemDefault -> getString(R.string.settings_appearance_system)
                Automatic -> getString(R.string.settings_appearance_automatic)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.back.setOnClickListener { requireActivity().onBackPressed() }
        binding.appearance.setIconTint(Theme.primaryColor())
        binding.appearance.setOnClickListener {
            // The third argument is the preselected index; indexOf gives -1 when the model has no
            // value yet.
            ListPickerDialog.newInstance(
                getString(R.string.settings_appearance),
                appearanceStrings,
                appearances.indexOf(model.appearance.value)
            )
                .setCallback {
                    // Writing the mutable value drives the observer below, which updates the label
                    // and may show the restart notice.
                    model.appearanceMutable.value = appearances[it.selectedIndex]
                }
                .show(parentFragmentManager)
        }

        model.appearance.observe(viewLifecycleOwner) {
            // Same index maps the enum value to its label built above.
            binding.appearance.setText(appearanceStrings[appearances.indexOf(it)])

            // The notice also appears on the first emission when the stored appearance needs a
            // restart, as the observer runs with the current value on each view creation.
            if (it.requiresRestart) {
                // Not cancelable, so the user has to confirm the restart notice with the button.
                MessageModal.newInstance(
                    message = getString(R.string.appearance_require_restart_desc),
                    positiveButtonText = getString(R.string.appearance_require_restart_dismiss),
                    cancelable = false
                )
                    .show(parentFragmentManager)
            }
        }
    }

}
