package nu.veldezo.event_core.feature.profile

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.auth2.AuthTokenStore
import app.prefs.AppPreferences
import nu.veldezo.sportid.data.model.AuthToken
import helpers.AppStart
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment
import nu.veldezo.event_core.feature.settings.editprofile.name.SettingsEditProfileNameFragment
import nu.veldezo.lechampion.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Rule
import helpers.StandIns

/** The profile tab, signed out and signed in, its QR sheet and the name editor. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule val app = StandIns()

    /** Registers an account on the stand-in account API and keeps its token as the app's sign-in does. */
    private fun signIn(firstName: String) {
        val connection = URL(app.servers.url() + "/v1/auth/register").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use {
            it.write("""{"email":"runner@example.com","password":"secret123","first_name":"$firstName","last_name":"Berg"}""".toByteArray())
        }
        val token = JSONObject(connection.inputStream.bufferedReader().readText()).getJSONObject("api_token")
        AuthTokenStore.authToken = AuthToken(token.getString("token"), token.getString("refresh_token"))
    }

    private fun MainActivity.shown(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    private fun MainActivity.profileChild(): Fragment? =
        shown()?.childFragmentManager?.findFragmentById(R.id.fragmentContainer)

    private fun MainActivity.profileText(name: String) =
        (profileChild() as? GlobalProfileFragment)?.takeIf { it.view != null }?.binding?.footerText?.text?.contains(name) == true

    @Test
    fun signedOutProfileIsAnonymous() {
        val main = AppStart.fromSplash()
        main.binding.bottomNav.selectedItemId = R.id.profile
        AppStart.waitFor { main.profileChild() != null }
        assertTrue(main.profileChild()!!.requireView().findViewById<android.view.View>(R.id.create_account_button)!!.isShown)
    }

    @Test
    fun signedInUserEditsTheNameAndSeesItOnTheProfile() {
            signIn("Anna")
        val main = AppStart.fromSplash()
        main.binding.bottomNav.selectedItemId = R.id.profile
        AppStart.waitFor { main.profileText("Anna") }
        assertTrue(main.profileText("Anna"))

        main.navController.navigate(R.id.action_profile_to_editProfile)
        main.navController.navigate(R.id.action_settingsEditProfileFragment_to_settingsEditProfileNameFragment)
        AppStart.waitFor { (main.shown() as? SettingsEditProfileNameFragment)?.binding?.firstName?.editText?.text?.isNotEmpty() == true }
        val name = main.shown() as SettingsEditProfileNameFragment
        name.binding.firstName.editText.setText("Anouk")
        name.binding.saveButton.performClick()
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.settingsEditProfileFragment }
        main.navController.popBackStack(R.id.profile, false)
        AppStart.waitFor { main.profileText("Anouk") }
        assertTrue(main.profileText("Anouk"))
    }

    @Test
    fun eventProfileWithoutARoleStartsTheSetup() {
        AppPreferences.defaultPreferences.edit().putLong("selected_event_id", 101L).commit()
        signIn("Anna")
        val main = AppStart.fromSplash()
        main.binding.bottomNav.selectedItemId = R.id.profile
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.profileSetupFragment }
        assertEquals(R.id.profileSetupFragment, main.navController.currentDestination?.id)
    }

    @Test
    fun anEmptyNameIsRefused() {
        signIn("Anna")
        val main = AppStart.fromSplash()
        main.navController.navigate(R.id.editProfile)
        main.navController.navigate(R.id.action_settingsEditProfileFragment_to_settingsEditProfileNameFragment)
        AppStart.waitFor { (main.shown() as? SettingsEditProfileNameFragment)?.binding?.firstName?.editText?.text?.isNotEmpty() == true }
        val name = main.shown() as SettingsEditProfileNameFragment
        name.binding.firstName.editText.setText("")
        AppStart.waitFor { !name.binding.saveButton.isEnabled }
        assertFalse(name.binding.saveButton.isEnabled)
    }

    @Test
    fun profileQrShowsACode() {
        signIn("Anna")
        val main = AppStart.fromSplash()
        main.binding.bottomNav.selectedItemId = R.id.profile
        AppStart.waitFor { main.profileChild() is GlobalProfileFragment }
        main.navController.navigate(R.id.action_profile_to_profileQrBottomSheetFragment)
        val sheet = { main.shown()!!.parentFragmentManager.fragments.filterIsInstance<ProfileQrBottomSheetFragment>().firstOrNull() }
        AppStart.waitFor { sheet()?.profileQrViewModel?.qrBitmap?.value != null }
        assertNotNull(sheet()!!.binding.qrCode.drawable)
    }
}
