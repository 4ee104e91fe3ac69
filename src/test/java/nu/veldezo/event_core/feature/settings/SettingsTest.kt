/*
 * Runs each settings flow on a fresh MainActivity from AppStart.fromSplash, navigating by
 * NavController ids and polling with AppStart.waitFor. Each test checks the screen and also where
 * the choice ends up: DistanceFormatter output, the night mode and AppearanceLiveData,
 * AppPreferences.enabledFeatures, or the profile on the account server. closeScreens undoes state
 * that would otherwise carry into the next test: the activity, the verification property, the Koin
 * application and the global night mode.
 */
package nu.veldezo.event_core.feature.settings

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import helpers.AppStart
import nu.veldezo.lechampion.R
import android.os.Looper
import java.time.Duration
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import app.di.KoinApplicationHolder
import helpers.onTop
import helpers.signUp
import nu.veldezo.event_core.data.model.AppAppearance
import nu.veldezo.event_core.feature.email_validation.EmailValidationFragment
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.settings.appearance.AppearanceLiveData
import nu.veldezo.sportid.register.RegisterActivity
import org.robolectric.Robolectric
import stubs.AccountApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import util.DistanceFormatter
import org.junit.Rule
import helpers.StandIns
import app.prefs.AppPreferences
import nu.veldezo.event_core.feature.settings.feature.SettingsFeaturesFragment
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeFragment
import nu.veldezo.event_core.global.Feature
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue

/** The settings screens: units, appearance, features, the pin code, and the email validation after registering from settings. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * No event is selected here; tests that need one write selected_event_id before the app
     * starts.
     */
    @get:Rule val app = StandIns()

    @After
    fun closeScreens() {
        // Destroys the activity AppStart launched, so the next test starts a new one.
        AppStart.controller.destroy()
        // Only the sign-up test sets this property; clearing it when it is unset does nothing.
        System.clearProperty(AccountApi.VERIFY_EMAIL)
        // The sign-in API's modules keep their singles (its client, at this test's port) until Koin closes.
        KoinApplicationHolder.koinApplication?.close()
        // AppCompatDelegate's night mode is process-wide, so the dark appearance would otherwise
        // persist into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * Returns the first view whose text contains name, ignoring case, in the nav host's current
     * destination. It returns null while that destination has no view, so it can be polled.
     */
    private fun MainActivity.row(name: String): View? {
        val host = supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment
        val rows = host.childFragmentManager.primaryNavigationFragment?.view ?: return null
        return arrayListOf<View>().also { rows.findViewsWithText(it, name, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()
    }

    @Test
    fun choosingKilometresShowsDistancesInKilometres() {
        val main = AppStart.fromSplash()
        main.navController.navigate(R.id.settingsFragment)
        main.navController.navigate(R.id.action_settingsFragment_to_settingsUnitsFragment)
        // R.id.check exists once the unit rows are bound.
        AppStart.waitFor { main.findViewById<View>(R.id.check) != null }
        val host = main.supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment
        val rows = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // Returns the label's parent, the clickable row that also holds the check mark.
        fun row(name: String) = arrayListOf<View>().also { rows.findViewsWithText(it, name, View.FIND_VIEWS_WITH_TEXT) }.first().parent as View
        // Robolectric's locale is en-US, so distances start in miles
        val kilometres = main.getString(R.string.settings_unit_distance_kilometers)
        // 42195 m divided by 1609.344 m per mile is about 26.22, shown as 26.2 mi.
        assertEquals("26.2 mi", DistanceFormatter.formatDistance(42195.0, main, true))
        row(kilometres).performClick()
        // The check mark on the kilometres row shows the pick was applied before the formatter is
        // checked again; 42195 m becomes 42.2 km.
        AppStart.waitFor { row(kilometres).findViewById<View>(R.id.check)!!.isShown }
        assertEquals("42.2 km", DistanceFormatter.formatDistance(42195.0, main, true))
    }

    @Test
    fun choosingDarkAppearanceTurnsTheNightModeOn() {
        val main = AppStart.fromSplash()
        main.navController.navigate(R.id.settingsFragment)
        main.navController.navigate(R.id.action_settingsFragment_to_settingsAppearanceFragment)
        AppStart.waitFor { main.findViewById<View>(R.id.appearance) != null }
        // Opens the appearance picker dialog.
        main.requireViewById<View>(R.id.appearance).performClick()
        AppStart.waitFor { ShadowDialog.getLatestDialog() != null }
        // Kept so the wait below can tell the picker shown after recreate apart from this one.
        val before = ShadowDialog.getLatestDialog()
        // The screen turns while the picker is open: the picker shown again takes the pick
        AppStart.controller.recreate()
        // The identity check requires a new dialog, and isShowing requires it to be on screen.
        AppStart.waitFor { ShadowDialog.getLatestDialog().let { it !== before && it.isShowing } }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, AppAppearance.DARK.ordinal, 0)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(AppAppearance.DARK.setting, AppearanceLiveData.storedSetting)
    }

    @Test
    fun aSignUpThatMustVerifyItsAddressOpensTheEmailValidation() {
        // Set before the app starts so AccountApi reads it; closeScreens clears it.
        System.setProperty(AccountApi.VERIFY_EMAIL, "true")
        val main = AppStart.fromSplash()
        main.navController.navigate(R.id.settingsFragment)
        val register = main.getString(R.string.settings_create_account)
        // The list is built 200 ms after its data settles
        AppStart.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); main.row(register) != null }
        (main.row(register)!!.parent as View).performClick()
        // The register row starts RegisterActivity for a result; the test builds that activity
        // from the captured intent and passes its result back itself.
        val started = shadowOf(main).nextStartedActivityForResult
        val signUp = Robolectric.buildActivity(RegisterActivity::class.java, started.intent).setup()
        signUp(signUp.get(), "runner@example.com")
        AppStart.waitFor { signUp.get().isFinishing }
        // Delivers the sign-up result to main, which leads on to the email validation screen.
        shadowOf(main).receiveResult(started.intent, shadowOf(signUp.get()).resultCode, shadowOf(signUp.get()).resultIntent)
        signUp.destroy()
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.emailValidationFragment }
        val validation = main.onTop<EmailValidationFragment>()
        // The address entered during sign-up appears on the validation screen.
        assertEquals("runner@example.com", validation.requireView().requireViewById<TextView>(R.id.email).text.toString())
        validation.requireView().requireViewById<View>(R.id.resend_button).performClick()
        // Resending returns to settings.
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.settingsFragment }
        // The accounts server recorded exactly one mail, to that address.
        assertEquals(listOf("runner@example.com"), app.servers.accounts.mailed)
    }

    @Test
    fun switchingAFeatureOffAndOnStoresIt() {
        // Event 101 is selected so the app has features to list.
        AppPreferences.defaultPreferences.edit().putLong("selected_event_id", 101L).commit()
        val main = AppStart.fromSplash()
        // The event's features are on once its tabs show
        AppStart.waitFor { main.binding.bottomNav.menu.findItem(R.id.tracking) != null }
        main.navController.navigate(R.id.settingsFragment)
        main.navController.navigate(R.id.action_settingsFragment_to_settingsFeaturesFragment)
        val features = main.onTop<SettingsFeaturesFragment>()
        // Null until the features view exists; the parent is the row that holds the check mark.
        fun row() = features.view?.let { v -> arrayListOf<View>().also { v.findViewsWithText(it, Feature.LIVE_TRACKING.title, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()?.parent as View? }
        fun checked() = row()!!.requireViewById<View>(R.id.check).isShown
        AppStart.waitFor { row() != null }
        // The feature starts on. Switching it off must remove it from enabledFeatures, and
        // switching it on again must restore it.
        assertTrue(checked())
        row()!!.performClick()
        AppStart.waitFor { !checked() }
        assertFalse(Feature.LIVE_TRACKING in AppPreferences.enabledFeatures)
        row()!!.performClick()
        AppStart.waitFor { checked() }
        assertTrue(Feature.LIVE_TRACKING in AppPreferences.enabledFeatures)
    }

    @Test
    fun aPinCodeEnteredTwiceMakesTheAccountPrivateWithIt() {
        // The token is used afterwards to read the saved profile.
        val token = app.signIn()
        val main = AppStart.fromSplash()
        main.navController.navigate(R.id.settingsFragment)
        // Where switching the private account on leads
        main.navController.navigate(R.id.action_settingsFragment_to_settingsPinCodeFragment)
        val pin = main.onTop<SettingsPinCodeFragment>()
        AppStart.waitFor { pin.view != null }
        // Types the whole code at once, then idles and polls until done holds.
        fun enter(code: String, done: () -> Boolean) {
            pin.binding.pinInput.input.setText(code)
            // Each entry is handled 200 ms after its last digit
            AppStart.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); done() }
        }
        // After the first entry, the title asks for the code a second time.
        enter("1234") { pin.binding.title.text == main.getString(R.string.settings_pin_code_status_second_entry) }
        // A matching second entry goes back to settings.
        enter("1234") { main.navController.currentDestination?.id == R.id.settingsFragment }
        // The profile read from the server shows the account is private with this pin code.
        val saved = app.call("GET", "/v1/profile", token)
        assertTrue(saved.getBoolean("is_private"))
        assertEquals("1234", saved.getString("pincode"))
    }
}
