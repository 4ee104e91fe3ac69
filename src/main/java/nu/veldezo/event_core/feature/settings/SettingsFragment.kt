package nu.veldezo.event_core.feature.settings

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ActionGlobalEmailValidationFragment
import app.auth2.AuthTokenStore
import app.click.TrackingEvents
import app.extensions.viewBinding
import app.navigation.navigateSafe
import app.settings.LogOutCallback
import app.settings.SettingsAdapter
import app.settings.SettingsButtonActionHandler
import app.settings.SettingsSwitchActionHandler
import app.settings.retrieveProfile
import dagger.hilt.android.AndroidEntryPoint
import app.settings.logout
import kotlinx.coroutines.launch
import navigation.lazyNavigator
import nu.veldezo.event_core.databinding.FragmentSettingsBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R
import helpers.EmailHelper

/**
 * The settings list: account buttons, preferences, notification and privacy switches and the
 * about section, as SettingsViewModel builds them.
 */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment(R.layout.fragment_settings) {

    /** Set by FragmentComponent.injectSettingsFragment: the feedback mail helper. */
    lateinit var emailHelper: EmailHelper

    /** Set by FragmentComponent.injectSettingsFragment: this screen's analytics. */
    lateinit var settingsStore: TrackingEvents

    /**
     * Same object as settingsStore. Reading either before injection throws, since the field is
     * lateinit.
     */
    val analytics: TrackingEvents get() = settingsStore

    /**
     * On release the recycler drops its adapter, because settingsAdapter outlives the view that
     * shows it.
     */
    val binding by viewBinding(FragmentSettingsBinding::bind) { recycler.adapter = null }
    val viewModel: SettingsViewModel by viewModels()
    val mainViewModel = activityViewModels<MainViewModel>()
    val dependencyEntry by lazyNavigator()
    /**
     * Exposed to Java callers as a plain field. It is null until onViewCreated runs.
     */
    @JvmField
    var settingsAdapter: SettingsAdapter? = null

    /**
     * A finished registration hands on the new account's email address for validation.
     */
    val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A result without the extra, or with a null value, does nothing.
            result.data?.getStringExtra("extra_email")?.let {
                dependencyEntry.navigate(ActionGlobalEmailValidationFragment(it))
            }
        }
    }

    /**
     * After a login the profile is fetched again; without a token the result is ignored.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && AuthTokenStore.hasToken()) {
            // Launched in the view model's scope, so the fetch is not cut short when this
            // fragment's view or configuration goes away.
            viewModel.viewModelScope.launch { viewModel.retrieveProfile(LogOutCallback(this@SettingsFragment)) }
        }
    }

    fun getSettingsViewModel(): SettingsViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.back.setOnClickListener { dependencyEntry.popBackStack() }

        // Each view gets its own adapter, because the previous one was detached when the old view
        // was released.
        settingsAdapter = SettingsAdapter(SettingsButtonActionHandler(this), SettingsSwitchActionHandler(this))
        binding.recycler.adapter = settingsAdapter

        // Observers are tied to the view's lifecycle, so a recreated view does not stack them on a
        // released binding.
        viewModel.items.observe(viewLifecycleOwner) { settingsAdapter?.submitList(it) }
        viewModel.progressVisibility.observe(viewLifecycleOwner) { binding.loader.isVisible = it }
        // A profile that still lacks its role after the login goes through the profile setup.
        viewModel.eventFlow.observe(viewLifecycleOwner) { needsSetup ->
            if (needsSetup) navigateSafe(R.id.action_global_profileSetupFragment, dependencyEntry)
        }
    }

    /** Signs out after the user confirmed it and returns to the previous screen. */
    fun logout() {
        lifecycleScope.launch {
            // popBackStack runs only after logout returns, and not at all if lifecycleScope is
            // cancelled first.
            viewModel.logout()
            dependencyEntry.popBackStack()
        }
    }
}
