/*
 * Shows a settings screen that lists features and lets the user switch each one on or off. The
 * view model supplies the list, which is pushed into the adapter whenever it changes. A tap on a
 * row runs the adapter callback, which flips the feature in both the stored preferences and
 * FeatureManager's in-memory active set.
 */
package nu.veldezo.event_core.feature.settings.feature

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import features.FeatureManager
import app.settings.features.FeatureSettingsAdapter
import navigation.navigator
import nu.veldezo.event_core.databinding.FragmentSettingsFeaturesBinding
import nu.veldezo.lechampion.R
import app.prefs.AppPreferences
import app.extensions.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsFeaturesFragment : Hilt_SettingsFeaturesFragment(R.layout.fragment_settings_features) {
    private val binding by viewBinding(FragmentSettingsFeaturesBinding::bind)
    private val viewModel: SettingsFeaturesViewModel by viewModels()

    private val navigator = navigator()
    /**
     * The current state is read from FeatureManager.isEnabled, not from the preferences, and both
     * stores are then moved to the opposite state.
     */
    @JvmField
    val adapter = FeatureSettingsAdapter { feature ->
        // Toggle the feature in the stored preferences and in the active set
        if (FeatureManager.isEnabled(feature)) {
            // The copy is edited and then assigned back whole, so the preference setter runs with
            // the new list.
            if (AppPreferences.enabledFeatures.contains(feature)) {
                val features = AppPreferences.enabledFeatures.toMutableList()
                features.remove(feature)
                AppPreferences.enabledFeatures = features
            }
            FeatureManager.activeFeatures.remove(feature)
        } else {
            // The contains check keeps the stored list free of duplicate entries when it is
            // already out of step with the active set.
            if (!AppPreferences.enabledFeatures.contains(feature)) {
                val features = AppPreferences.enabledFeatures.toMutableList()
                features.add(feature)
                AppPreferences.enabledFeatures = features
            }
            FeatureManager.activeFeatures.add(feature)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.back.setOnClickListener { navigator.goBack() }
        binding.recycler.adapter = adapter

        // Observing with viewLifecycleOwner stops adapter updates once the view is destroyed.
        viewModel.features.observe(viewLifecycleOwner, adapter::setFeatures)
    }
}
