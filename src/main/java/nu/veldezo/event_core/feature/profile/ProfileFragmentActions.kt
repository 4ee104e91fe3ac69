package nu.veldezo.event_core.feature.profile

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.profile.ActionProfileToStartNumberSheet
import dagger.hilt.android.internal.managers.FragmentComponentManager
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.main.MainViewModel
import app.event2.ThemeColors
import app.extensions.putPreference
import app.navigation.navigateSafe
import app.prefs.AppPreferences
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.lechampion.R

/**
 * A profile that still needs its role (a new one, or one without a role where the theme asks for
 * it) goes through the profile setup.
 */
internal fun ProfileFragment.profileErrorEvent(navController: NavController) {
    navigateSafe(R.id.action_global_profileSetupFragment, navController)
}

/**
 * A loaded profile is asked once per event for the newsletter, unless it has already opted in.
 */
internal fun ProfileFragment.settingsErrorEvent(view: View, navController: NavController) {
    val profile = viewModel.profileState.value
        // The stored profile loads on a background thread; when the server answered first, it is asked once that has loaded
        ?: return viewModel.profileState.observe(viewLifecycleOwner, object : Observer<Profile?> {
            override fun onChanged(value: Profile?) {
                // Null values are skipped. The observer removes itself on the first non-null
                // value, so the retry runs once and then sees a loaded profile.
                if (value == null) return
                viewModel.profileState.removeObserver(this)
                settingsErrorEvent(view, navController)
            }
        })
    val askedIds = AppPreferences.newsletterAskedIds
    val eventId = ThemeColors.eventId()
    // Only an explicit false goes on. An event already asked, an opted in profile, or missing
    // settings return here.
    if (askedIds.contains(eventId) || profile?.eventSettings?.newsletter != false) return

    // The ids are stored as one string joined with ";", for example ids 12 and 40 become "12;40".
    val edit = AppPreferences.defaultPreferences.edit()
    // The event is recorded before navigating, so it is not asked again even if the sheet never
    // opens. apply writes in the background.
    edit.putPreference(AppPreferences.Keys.PREF_NEWSLETTER_ASKED to (askedIds + eventId).joinToString(";"))
    edit.apply()
    navigateSafe(R.id.action_profile_to_newsletterBottomSheetFragment, navController)
}

/**
 * No profile shows the anonymous screen, otherwise the event or the global variant, inside this
 * fragment's container.
 */
internal fun ProfileFragment.profileStateObserver(profile: Profile?) {
    // The null check comes first, so an event app without a profile still shows the anonymous
    // screen.
    val child: Fragment = when {
        profile == null -> AnonymousProfileFragment()
        ThemeColors.isEventApp() -> EventProfileFragment()
        else -> GlobalProfileFragment()
    }
    // replace drops the current child. Each call puts in a new instance, even when the kind is
    // unchanged.
    childFragmentManager.beginTransaction()
        .setCustomAnimations(
            R.animator.nav_default_enter_anim,
            R.animator.nav_default_exit_anim,
            R.animator.nav_default_pop_enter_anim,
            R.animator.nav_default_pop_exit_anim,
        )
        .replace(R.id.fragmentContainer, child)
        .commit()
}

/**
 * Follows [directions]; an activity destination starts through [launcher], so that the screen
 * holding the launcher hears when it closes.
 */
internal fun NavController.goTo(directions: NavDirections, launcher: ActivityResultLauncher<Intent>) {
    // The action is looked up from the current destination. Without such an action the id is taken
    // as a destination id, as with R.id.loginFragment.
    val destination = graph.findNode(currentDestination?.getAction(directions.actionId)?.destinationId ?: directions.actionId)
    // The destination's intent is copied before launching, so the one kept in the graph is left as
    // it is.
    if (destination is ActivityNavigator.Destination) launcher.launch(Intent(destination.intent)) else navigate(directions)
}

/**
 * Signs in: the login screen, started through [launcher], so the profile and its settings are
 * fetched again as soon as it closes.
 */
internal fun NavController.refreshSettings(launcher: ActivityResultLauncher<Intent>) =
    goTo(ActionOnlyNavDirections(R.id.loginFragment), launcher)

/**
 * The profile's GPS, newsletter, privacy and general updates settings: when one changes, the
 * profile that holds them is fetched again, silently.
 */
internal fun ProfileFragment.refreshGpsEnabledState(navController: NavController) = viewModel.retrieveProfile(true, null)

internal fun ProfileFragment.refreshNewsletterState(view: View, mainViewModel: MainViewModel, navController: NavController) =
    viewModel.retrieveProfile(true, null)

internal fun ProfileFragment.refreshPrivacyState(navController: NavController) = viewModel.retrieveProfile(true, null)

internal fun ProfileFragment.refreshGeneralUpdatedState(navController: NavController, view: View) = viewModel.retrieveProfile(true, null)

/**
 * Connects the profile's start number with the timing data: the start number sheet, over the main
 * screen that this context belongs to.
 */
internal fun Context.connectToTimingVendorApp() =
    (FragmentComponentManager.findActivity(this) as MainActivity).navController.navigate(ActionProfileToStartNumberSheet(null))
