/*
 * Shows the unit settings screen: the back button navigates up, and the recycler shows whatever
 * unit list the view model emits, copied into the adapter on each change. A nested saver object
 * records a picked unit in the default shared preferences, one key per unit kind.
 */
package nu.veldezo.event_core.feature.settings.units

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.action.UnitSettingsAdapter
import app.event.UnitType
import app.extensions.NoOpBindingCallback
import androidx.core.content.edit
import app.extensions.putPreference
import app.extensions.viewBinding
import app.time2.lazyNavController as lazyNavigator
import app.prefs.AppPreferences
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.data.model.UnitDistance
import nu.veldezo.event_core.data.model.UnitSpeed
import nu.veldezo.event_core.data.model.UnitTemperature
import nu.veldezo.event_core.databinding.FragmentSettingsUnitsBinding
import nu.veldezo.lechampion.R

@AndroidEntryPoint
class SettingsUnitsFragment : Hilt_SettingsUnitsFragment(R.layout.fragment_settings_units) {
    private val binding by viewBinding(FragmentSettingsUnitsBinding::bind, NoOpBindingCallback)
    private val viewModel: SettingsUnitsViewModel by viewModels()
    private val navigator by lazyNavigator()

    private val unitsAdapter = UnitSettingsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.back.setOnClickListener {
            navigator.navigateUp()
        }

        with(binding.recycler) {
            adapter = unitsAdapter
        }

        // Tied to the view lifecycle so updates stop with the view; the initial list arrives once
        // the view starts.
        viewModel.unitOptions.observe(viewLifecycleOwner) {
            // Swaps in the whole list and rebinds every row, as no diffing is done.
            unitsAdapter.items.clear(); unitsAdapter.items.addAll(it); unitsAdapter.notifyDataSetChanged()
        }
    }

/** Stores the selected unit in the default preferences. */
object UnitPreferenceSaver : (UnitType) -> Unit {
    override fun invoke(type: UnitType) {
        // Each unit kind has its own key, so saving a distance leaves speed and temperature
        // untouched; the value stored is the unit's name, applied asynchronously by edit.
        when (type) {
            is UnitSpeed -> {
                AppPreferences.defaultPreferences.edit {
                    putPreference("unit_speed" to type.name)
                }
            }
            is UnitDistance -> {
                AppPreferences.defaultPreferences.edit {
                    putPreference("unit_distance" to type.name)
                }
            }
            is UnitTemperature -> {
                AppPreferences.defaultPreferences.edit {
                    putPreference("unit_temperature" to type.name)
                }
            }
        }
    }
}
}
