package nu.veldezo.sportid

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import app.auth2.AuthTokenStore
import app.auth3.BaseSnackbarActivity
import app.di.KoinApplicationHolder
import helpers.AppStart
import java.net.HttpURLConnection
import java.net.URL
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment
import nu.veldezo.lechampion.R
import nu.veldezo.shared.components.VeldezoInput
import nu.veldezo.sportid.login.LoginActivity
import nu.veldezo.sportid.password.change.ChangePasswordActivity
import nu.veldezo.sportid.password.forgot.ForgotPasswordActivity
import nu.veldezo.sportid.register.RegisterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.junit.Rule
import helpers.StandIns

/** The account screens, opened from the profile screen of the running app, against the stand-in sign-in API. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule val app = StandIns()
    private lateinit var main: MainActivity
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun stopServers() {
        // Ends the screens, so that none is left to take the next test's error signals.
        screens.forEach { it.destroy() }
        AppStart.closeAll()
        // The sign-in API's modules keep their singles (its client, at this test's port) until Koin closes.
        KoinApplicationHolder.koinApplication?.close()
    }

    /** Starts the app, opens the signed-out profile and clicks [button]; returns the account screen it starts. */
    private fun <T : Activity> openFromProfile(button: Int, type: Class<T>): T {
        main = AppStart.fromSplash()
        main.navController.navigate(R.id.profile)
        AppStart.waitFor { main.findViewById<View>(button) != null }
        main.requireViewById<View>(button).performClick()
        return next(main, type)
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()
    }

    /** Posts [json] to the sign-in API, as another device would; returns the status. */
    private fun post(path: String, json: String): Int {
        val connection = URL(app.servers.url() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toByteArray()) }
        return connection.responseCode
    }

    private fun account(email: String, password: String) = assertEquals(200,
        post("/v1/auth/register", """{"email":"$email","password":"$password","first_name":"Ann","last_name":"Runner"}"""))

    /** Signs in through the login screen, as a user does, and returns to the app. */
    private fun signIn(email: String, password: String) {
        account(email, password)
        val login = openFromProfile(R.id.login, LoginActivity::class.java)
        login.type(R.id.email, email)
        login.type(R.id.password, password)
        login.click(R.id.login_button)
        AppStart.waitFor { login.isFinishing }
        assertNotNull(AuthTokenStore.loadTokenStrict())
    }

    private fun Activity.type(id: Int, text: String) = requireViewById<VeldezoInput>(id).setText(text)

    private fun Activity.click(id: Int) = requireViewById<View>(id).performClick()

    @Test
    fun registerSignsTheNewAccountIn() {
        val register = openFromProfile(R.id.create_account_button, RegisterActivity::class.java)
        register.type(R.id.first_name, "Ann")
        register.type(R.id.last_name, "Runner")
        register.requireViewById<VeldezoInput>(R.id.date_of_birth).editText.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(1990, 4, 17)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        register.type(R.id.email, "ann@example.com")
        register.type(R.id.password, "secret-pass")
        register.click(R.id.terms_check)
        register.click(R.id.age_check)
        register.click(R.id.register_button)
        AppStart.waitFor { register.isFinishing }
        assertTrue(register.isFinishing)
        assertNotNull(AuthTokenStore.loadTokenStrict())
    }

    @Test
    fun loginFromTheProfileTabShowsTheSignedInProfileWhenItCloses() {
        signIn("runner@example.com", "secret-pass")
        // The closed login screen's result reaches the profile tab, which is still open
        val login = screens.last().get()
        shadowOf(main).receiveResult(login.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        val host = main.supportFragmentManager.findFragmentById(R.id.event_nav_host)!!
        val shown = { host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.findFragmentById(R.id.fragmentContainer) as? GlobalProfileFragment }
        AppStart.waitFor { shown()?.view != null }
        assertEquals("Ann Runner", shown()!!.viewModel.profileState.value?.fullName)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        account("runner@example.com", "secret-pass")
        val login = openFromProfile(R.id.login, LoginActivity::class.java)
        login.type(R.id.email, "runner@example.com")
        login.type(R.id.password, "wrong-pass")
        // The login screen covers the app, which stops meanwhile
        AppStart.controller.pause().stop()
        login.click(R.id.login_button)
        AppStart.waitFor { (login as BaseSnackbarActivity).snackbar.binding.messageTextView.text.isNotEmpty() }
        assertEquals("These credentials do not match our records.", login.snackbar.binding.messageTextView.text.toString())
        assertFalse(login.isFinishing)
        assertEquals(null, AuthTokenStore.loadTokenStrict())
    }

    @Test
    fun emptyEmailIsRefused() {
        val login = openFromProfile(R.id.login, LoginActivity::class.java)
        login.type(R.id.password, "secret-pass")
        login.click(R.id.login_button)
        assertEquals(login.getString(R.string.register_email_error_required), login.requireViewById<VeldezoInput>(R.id.email).error?.toString())
        assertFalse(login.isFinishing)
    }

    @Test
    fun forgotPasswordSendsTheRequest() {
        account("runner@example.com", "secret-pass")
        val login = openFromProfile(R.id.login, LoginActivity::class.java)
        login.click(R.id.forgot_password_button)
        val forgot = next(login, ForgotPasswordActivity::class.java)
        forgot.type(R.id.email, "runner@example.com")
        forgot.click(R.id.reset_button)
        AppStart.waitFor { forgot.isFinishing }
        assertEquals(listOf("runner@example.com"), app.servers.accounts.mailed)
    }

    /** Nothing in the app starts the change-password screen; it is started here as a caller would. */
    @Test
    fun changePasswordWithTheOldOne() {
        signIn("runner@example.com", "secret-pass")
        val change = Robolectric.buildActivity(ChangePasswordActivity::class.java, Intent(main, ChangePasswordActivity::class.java)).setup().also { screens += it }.get()
        change.type(R.id.current_password, "secret-pass")
        change.type(R.id.new_password, "better-pass")
        change.click(R.id.save_button)
        AppStart.waitFor { change.isFinishing }
        assertEquals(200, post("/v1/auth/login", """{"email":"runner@example.com","password":"better-pass"}"""))
    }
}
