/*
 * Shows the current app appearance and lets the user pick another from a ListPickerDialog, handing
 * the choice to SettingsAppearanceViewModel. The appearances array fixes the order of the choices:
 * its positions map the dialog's selected index back to an AppAppearance and map each value to its
 * label in appearanceStrings. The label changes only through the observer on the view model's
 * appearance, never directly from the pick.
 */
package nu.veldezo.event_core.feature.settings.appearance

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.event2.ThemeColors
import app.extensions.viewBinding
import nu.veldezo.event_core.components.ListPickerDialog
import nu.veldezo.event_core.data.model.AppAppearance
import nu.veldezo.event_core.data.model.AppAppearance.*
import nu.veldezo.event_core.databinding.FragmentSettingsAppearanceBinding
import nu.veldezo.lechampion.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsAppearanceFragment : Hilt_SettingsAppearanceFragment(R.layout.fragment_settings_appearance) {

    val binding by viewBinding(FragmentSettingsAppearanceBinding::bind)
    private val model: SettingsAppearanceViewModel by viewModels()

    @JvmField
    val appearances = AppAppearance.values()
    /**
     * Built lazily because getString needs the fragment attached to a context; its entries line up
     * index for index with appearances.
     */
    private val appearanceStrings by lazy {
        appearances.map { appearance ->
            getString(appearance.nameRes)
        }
    }

    /**
     * The picker's callback; a picker that the fragment manager recreated (e.g. after the screen
     * turned) has lost it, and gets it again in onViewCreated.
     */
    private val onAppearancePicked: (ListPickerDialog.Selection) -> Unit = {
        // Writing the mutable value stores and applies the appearance, and the observer
        // below updates the label.
        model.appearanceMutable.value = appearances[it.selectedIndex]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.back.setOnClickListener { requireActivity().onBackPressed() }
        (parentFragmentManager.findFragmentByTag(ListPickerDialog.TAG) as? ListPickerDialog)?.setCallback(onAppearancePicked)
        // The icon tint is taken from ThemeColors every time the view is created.
        binding.appearance.setIconTint(ThemeColors.primaryColor())
        binding.appearance.setOnClickListener {
            // The dialog opens with the position of the view model's current appearance as its
            // preselected index.
            ListPickerDialog.newInstance(
                getString(R.string.settings_appearance),
                appearanceStrings,
                appearances.indexOf(model.appearance.value)
            )
                .setCallback(onAppearancePicked)
                .show(parentFragmentManager)
        }

        // Bound to viewLifecycleOwner so updates stop when the view is destroyed; the label is
        // looked up by the value's position in appearances.
        model.appearance.observe(viewLifecycleOwner) {
            binding.appearance.setText(appearanceStrings[appearances.indexOf(it)])
        }
    }

}
