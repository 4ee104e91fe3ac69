/*
 * Tests the login, sign-up, forgotten-password and change-password screens by starting the app,
 * opening the signed-out profile page and clicking through to each screen, while accounts are made
 * or checked by direct HTTP posts to app.servers.url(). Each screen is built with Robolectric from
 * the intent that the previous activity recorded, after that intent's class is checked, and the
 * results of closed screens are handed to main by hand. Success is read from the token store, the
 * profile view model's full name, the list of mailed addresses or a direct login. Every built
 * screen is kept in screens and destroyed after the test, and the Koin application and the
 * verify-email property are cleared as well, so that none of them carries into the next test.
 */
package nu.veldezo.sportid

import android.app.Activity
import android.content.Intent
import android.view.View
import app.auth2.AuthTokenStore
import app.auth3.BaseSnackbarActivity
import app.di.KoinApplicationHolder
import android.widget.TextView
import helpers.AppStart
import helpers.onTop
import helpers.profileChild
import helpers.signUp
import nu.veldezo.event_core.feature.email_validation.EmailValidationFragment
import stubs.AccountApi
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
import org.junit.Rule
import helpers.StandIns

/** The account screens, opened from the profile screen of the running app, against the stand-in sign-in API. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule val app = StandIns()
    private lateinit var main: MainActivity
    /**
     * Holds every controller made by next and by changePasswordWithTheOldOne, so that stopServers
     * can destroy each one.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun stopServers() {
        // Ends the screens, so that none is left to take the next test's error signals.
        screens.forEach { it.destroy() }
        AppStart.closeAll()
        // The sign-in API's modules keep their singles (its client, at this test's port) until Koin closes.
        KoinApplicationHolder.koinApplication?.close()
        // VERIFY_EMAIL is a JVM-wide system property; clearing it keeps one test's verify-email
        // mode from leaking into later tests in the same process.
        System.clearProperty(AccountApi.VERIFY_EMAIL)
    }

    /** Starts the app, opens the signed-out profile and clicks [button]; returns the account screen it starts. */
    private fun <T : Activity> openFromProfile(button: Int, type: Class<T>): T {
        // Each call starts the app again from the splash and reassigns main, so profile() and
        // receiveResult refer to the app of the latest call.
        main = AppStart.fromSplash()
        main.navController.navigate(R.id.profile)
        // The test polls for the button before using it, because requireViewById throws when the
        // id is not yet in the hierarchy.
        AppStart.waitFor { main.findViewById<View>(button) != null }
        main.requireViewById<View>(button).performClick()
        return next(main, type)
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // This pops the oldest intent that from has started; if nothing was started it is null,
        // and the next line then throws.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        // setup() runs create, start, postCreate, resume and visible, so the returned screen is
        // ready for typing and clicks.
        return Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()
    }

    /** Posts [json] to the sign-in API, as another device would; returns the status. */
    private fun post(path: String, json: String): Int {
        // The request goes over a plain HttpURLConnection rather than through the app, so the test
        // can make accounts and check logins without the screens under test.
        val connection = URL(app.servers.url() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toByteArray()) }
        // Reading responseCode sends the request and waits for the status; the response body is
        // never read.
        return connection.responseCode
    }

    /**
     * The names are fixed here, and they are where the "Ann Runner" that the profile tests expect
     * comes from; any status other than 200 fails the test.
     */
    private fun account(email: String, password: String) = assertEquals(200,
        post("/v1/auth/register", """{"email":"$email","password":"$password","first_name":"Ann","last_name":"Runner"}"""))

    /** Signs in through the login screen, as a user does, and returns to the app. */
    private fun signIn(email: String, password: String) {
        account(email, password)
        val login = openFromProfile(R.id.login, LoginActivity::class.java)
        login.type(R.id.email, email)
        login.type(R.id.password, password)
        login.click(R.id.login_button)
        // Finishing the login screen is the sign of a successful login, and the token store must
        // then hold a token.
        AppStart.waitFor { login.isFinishing }
        assertNotNull(AuthTokenStore.loadTokenStrict())
    }

    /**
     * requireViewById throws for an absent id, so a wrong field id fails at once instead of typing
     * nowhere.
     */
    private fun Activity.type(id: Int, text: String) = requireViewById<VeldezoInput>(id).setText(text)

    private fun Activity.click(id: Int) = requireViewById<View>(id).performClick()

    /** The profile tab's signed-in page, once shown. */
    private fun profile() = main.profileChild() as? GlobalProfileFragment

    /** Signs up from the profile tab with [email]; the closed screen's result reaches the profile tab, which is still open. */
    private fun signUpFromProfile(email: String) {
        val register = openFromProfile(R.id.create_account_button, RegisterActivity::class.java)
        signUp(register, email)
        AppStart.waitFor { register.isFinishing }
        // Robolectric does not deliver activity results by itself, so the register screen's result
        // code and data are passed to main together with the intent that started the screen.
        shadowOf(main).receiveResult(register.intent, shadowOf(register).resultCode, shadowOf(register).resultIntent)
    }

    @Test
    fun registerSignsTheNewAccountIn() {
        signUpFromProfile("ann@example.com")
        assertNotNull(AuthTokenStore.loadTokenStrict())
        AppStart.waitFor { profile()?.view != null }
        assertEquals("Ann Runner", profile()!!.viewModel.profileState.value?.fullName)
    }

    @Test
    fun aSignUpThatMustVerifyItsAddressOpensTheEmailValidation() {
        // The property is set before sign-up, so the register call made through the screen runs
        // with address verification on.
        System.setProperty(AccountApi.VERIFY_EMAIL, "true")
        signUpFromProfile("runner@example.com")
        val validation = main.onTop<EmailValidationFragment>()
        assertEquals("runner@example.com", validation.requireView().requireViewById<TextView>(R.id.email).text.toString())
        validation.requireView().requireViewById<View>(R.id.resend_button).performClick()
        AppStart.waitFor { app.servers.accounts.mailed.isNotEmpty() }
        assertEquals(listOf("runner@example.com"), app.servers.accounts.mailed)
        // While the address is unverified, no token is stored.
        assertEquals(null, AuthTokenStore.loadTokenStrict())
    }

    @Test
    fun loginFromTheProfileTabShowsTheSignedInProfileWhenItCloses() {
        signIn("runner@example.com", "secret-pass")
        // The closed login screen's result reaches the profile tab, which is still open
        val login = screens.last().get()
        shadowOf(main).receiveResult(login.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        AppStart.waitFor { profile()?.view != null }
        assertEquals("Ann Runner", profile()!!.viewModel.profileState.value?.fullName)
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
        // The error is checked right after the click with no waiting, so the click itself must set
        // it on the email field.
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
        // The list must hold exactly this address, so one mail and no other went out in this test.
        assertEquals(listOf("runner@example.com"), app.servers.accounts.mailed)
    }

    /** Nothing in the app starts the change-password screen; it is started here as a caller would. */
    @Test
    fun changePasswordWithTheOldOne() {
        signIn("runner@example.com", "secret-pass")
        // The intent is built on main, which signIn set through openFromProfile, and the
        // controller joins screens so that teardown destroys it.
        val change = Robolectric.buildActivity(ChangePasswordActivity::class.java, Intent(main, ChangePasswordActivity::class.java)).setup().also { screens += it }.get()
        change.type(R.id.current_password, "secret-pass")
        change.type(R.id.new_password, "better-pass")
        change.click(R.id.save_button)
        AppStart.waitFor { change.isFinishing }
        // A 200 for a direct login with better-pass shows that the server stored the new password.
        assertEquals(200, post("/v1/auth/login", """{"email":"runner@example.com","password":"better-pass"}"""))
    }
}
