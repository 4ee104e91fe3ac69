/*
 * Runs the profile screen: it binds the layout and wires the view model's flags and one-shot
 * events to a UI change, a navigation step or an activity launch. Clicks go from
 * ProfileViewModel's flags and events through the observers registered in onViewCreated to helpers
 * that take the entry point. Logout goes instead to the activity-scoped MainViewModel. Both result
 * launchers are created as fields, because registerForActivityResult must run before the fragment
 * is started. The login launcher also carries registration, so a returning sign-up reloads the
 * profile too.
 */
package nu.veldezo.event_core.feature.profile

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.NoOpBindingCallback
import app.extensions.observeBoolean
import app.extensions.viewBinding
import navigation.lazyEntryPoint
import nu.veldezo.event_core.databinding.FragmentProfileBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R
import app.event2.ThemeColors
import app.navigation.navigateSafe
import android.app.Activity
import android.content.Intent
import app.ActionGlobalEmailValidationFragment
import app.flow.Flows
import nu.veldezo.event_core.feature.main.LOGGED_OUT_MANUALLY
import nu.veldezo.event_core.feature.main.LogOut
import app.auth3.IdSelection
import nu.veldezo.sportid.register.RegisterActivity

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment(R.layout.fragment_profile) {

    /**
     * Bound with FragmentProfileBinding::bind to the view inflated from the
     * R.layout.fragment_profile layout passed to the superclass.
     */
    val binding by viewBinding(FragmentProfileBinding::bind, NoOpBindingCallback)
    val viewModel: ProfileViewModel by viewModels()
    /**
     * Scoped to the host activity, so the logout started here runs in the same MainViewModel
     * instance that the activity holds.
     */
    val mainViewModel: MainViewModel by activityViewModels()
    val entryPoint by lazyEntryPoint()

    /**
     * Both launchers reload the profile whenever the started screen returns, whatever its result
     * code, so a cancelled login or settings screen still refreshes. A sign-up whose address must
     * be verified first also hands on its email for validation.
     */
    val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        viewModel.retrieveProfile()
        // A result other than RESULT_OK skips the email step; the profile reload above has already
        // been started in either case.
        if (result.resultCode == Activity.RESULT_OK) {
            // If there is no result intent or no extra_email extra, the safe-call chain stops at
            // null and nothing navigates.
            result.data?.getStringExtra("extra_email")?.let { Flows.moveFocus(entryPoint, ActionGlobalEmailValidationFragment(it)) }
        }
    }

    val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.retrieveProfile()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tints the indeterminate spinner from the current theme colours before any loading state
        // can make the overlay visible.
        binding.loadingIndicator.setIndeterminateTintList(ThemeColors.tintList())

        // Every observer uses viewLifecycleOwner, so it detaches when the view is destroyed and is
        // registered afresh on the next onViewCreated instead of stacking up.
        viewModel.loadingStateView.observe(viewLifecycleOwner) { binding.loadingOverlay.isVisible = it }
        viewModel.profileErrorEventView.observe(viewLifecycleOwner) { profileErrorEvent(entryPoint) }
        viewModel.settingsErrorEventView.observe(viewLifecycleOwner) { settingsErrorEvent(requireView(), entryPoint) }
        viewModel.profileState.observe(viewLifecycleOwner) { profileStateObserver(it) }
        // Set by onLoginClick; the screen started here reports back through settingsLauncher,
        // which then reloads the profile.
        viewModel.settingsRefresh.observeBoolean(viewLifecycleOwner) { entryPoint.refreshSettings(settingsLauncher) }
        // Silent reload: only the overlay flag is toggled, not the base view model's
        // startLoading/stopLoading pair.
        viewModel.profileRefresh.observeBoolean(viewLifecycleOwner) { viewModel.retrieveProfile(true, null) }
        // Logout is started in the activity's view model, with LOGGED_OUT_MANUALLY as its source.
        viewModel.logoutClick.observeBoolean(viewLifecycleOwner) { mainViewModel.start(LogOut(source = LOGGED_OUT_MANUALLY)) }
        viewModel.gpsEnabled.observeBoolean(viewLifecycleOwner) { refreshGpsEnabledState(entryPoint) }
        viewModel.newsletter.observeBoolean(viewLifecycleOwner) { refreshNewsletterState(requireView(), mainViewModel, entryPoint) }
        viewModel.privacy.observeBoolean(viewLifecycleOwner) { refreshPrivacyState(entryPoint) }
        viewModel.generalUpdates.observeBoolean(viewLifecycleOwner) { refreshGeneralUpdatedState(entryPoint, requireView()) }
        viewModel.connectStartNumberClick.observeBoolean(viewLifecycleOwner) { requireContext().connectToTimingVendorApp() }
        viewModel.settingsClick.observeBoolean(viewLifecycleOwner) { entryPoint.goTo(ProfileFragmentDirections.toProfileSettings(), settingsLauncher) }
        // These four events carry no data that is used; each one only triggers navigateSafe with a
        // fixed action id.
        viewModel.editProfileEvent.observe(viewLifecycleOwner) { navigateSafe(R.id.action_profile_to_editProfile, entryPoint) }
        viewModel.showQrEvent.observe(viewLifecycleOwner) { navigateSafe(R.id.action_profile_to_profileQrBottomSheetFragment, entryPoint) }
        viewModel.favoritesEvent.observe(viewLifecycleOwner) { navigateSafe(R.id.action_profile_to_favoritesFragment, entryPoint) }
        viewModel.findParticipantsEvent.observe(viewLifecycleOwner) { navigateSafe(R.id.action_profile_to_findParticipantsFragment, entryPoint) }
        // Registration starts through the login launcher, so the profile reloads when it returns.
        viewModel.createAccountEvent.observe(viewLifecycleOwner) {
            // IdSelection gets the current primary colour and the enter/exit animation pair for
            // the registration activity.
            val customization = IdSelection(ThemeColors.primaryColor(), intArrayOf(R.anim.activity_bounce_enter, R.anim.activity_bounce_exit))
            loginLauncher.launch(
                Intent(requireActivity(), RegisterActivity::class.java)
                    .putExtra("extra_uses_poe_editor", true)
                    .putExtra("extra_customization", customization)
            )
        }
    }
}
