package helpers

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.room.MultiInstanceInvalidationService
import nu.veldezo.shared.components.VeldezoInput
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.splash.SplashActivity
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The app started as a user starts it: SplashActivity (with the launcher's or a link's intent) hands on to
 * MainActivity. Android binds Room's invalidation service for the event database; here the test hands the
 * service's binder to the bind.
 */
object AppStart {
    /** The last started MainActivity's controller, to stop it while another screen covers it. */
    lateinit var controller: ActivityController<MainActivity>

    /** Every screen started since the last [closeAll], as Android keeps them until the app is left. */
    private val started = mutableListOf<ActivityController<*>>()

    /**
     * Destroys the screens still open, as leaving the app does; otherwise they stay observers of
     * the app's static state (e.g. ErrorHandler.signals) and take the next test's events.
     */
    fun closeAll() {
        // Screens already destroyed are skipped, so each screen is destroyed only once.
        started.filterNot { it.get().isDestroyed }.forEach { it.destroy() }
        // Emptied so the next test starts with no screens to close.
        started.clear()
        // FileProvider keeps each authority's roots (this app's data directory) in a static cache; the next test's app has another
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    fun fromSplash(intent: Intent? = null): MainActivity {
        // Must come before the splash starts, since starting the app can open the event database.
        bindInvalidation()
        // setup() runs create, start and resume; the controller is kept so closeAll can destroy
        // this screen.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().also { started += it }.get()
        // Robolectric records the intent the splash started without starting it, so main() builds
        // MainActivity from it.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        return main(next)
    }

    /** The app started straight on MainActivity, as a notification's intent starts it. */
    fun fromMain(intent: Intent): MainActivity {
        bindInvalidation()
        return main(intent)
    }

    private fun main(intent: Intent): MainActivity {
        // Overwritten on each start; only the latest MainActivity's controller is kept here.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { started += it }
        val main = controller.get()
        // The navigation graph is set after setup returns; navigating before a destination exists
        // would fail.
        waitFor { main.navController.currentDestination != null }
        return main
    }

    /** Hands Room's invalidation service to the event database's bind (before anything opens the database). */
    fun bindInvalidation() {
        val app = RuntimeEnvironment.getApplication()
        // A fresh service on each call; Robolectric's bindService hands out no binder unless one
        // is registered for the component.
        val invalidation = Robolectric.setupService(MultiInstanceInvalidationService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MultiInstanceInvalidationService::class.java), invalidation.onBind(Intent()))
    }

    /** Runs the main looper until [done] holds (the app loads on background threads), at most ten seconds. */
    fun waitFor(done: () -> Boolean) {
        // Wall-clock deadline: 10_000 ms from now.
        val end = System.currentTimeMillis() + 10_000
        do {
            // Runs posted main-thread work before each check, so results handed over from
            // background threads are seen.
            ShadowLooper.idleMainLooper()
            if (done()) return
            // Gives background threads time to progress. After ten seconds this returns without
            // failing, so callers assert afterwards.
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }
}

/** The screen of type [T] that the navigation host shows (a page or a sheet), if any. */
inline fun <reified T : Fragment> MainActivity.shown(): T? =
    supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull()

/** The screen on top of the navigation host once navigation has run. */
inline fun <reified T : Fragment> MainActivity.onTop(): T {
    val host = supportFragmentManager.findFragmentById(R.id.event_nav_host)!!
    AppStart.waitFor { host.childFragmentManager.fragments.lastOrNull() is T }
    // If T never comes to the top within the wait, this cast throws.
    return host.childFragmentManager.fragments.last() as T
}

/** The page that the profile tab shows (signed out, signed in, or with the event), if that tab is open. */
fun MainActivity.profileChild(): Fragment? = supportFragmentManager.findFragmentById(R.id.event_nav_host)!!
    .childFragmentManager.primaryNavigationFragment?.childFragmentManager?.findFragmentById(R.id.fragmentContainer)

/** The message bar's text, once it has shown one. */
fun MainActivity.messageBar(): String? = findViewById<TextView>(R.id.message_text_view)?.text?.toString()

/** The texts of the text views under [view], in layout order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Clicks the clickable view around the first text [text] under [view]. */
fun click(view: View, text: String) {
    // Matches views whose text contains [text], ignoring case; throws if none does.
    var target: View = ArrayList<View>().also { view.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first()
    // Walks up to the first clickable ancestor, such as a list row around a label.
    while (!target.isClickable) target = target.parent as View
    target.performClick()
}

/** Fills the sign-up form of [register] as a user does (Ann Runner, born 17 May 1990, [email]) and sends it. */
fun signUp(register: Activity, email: String) = register.run {
    requireViewById<VeldezoInput>(R.id.first_name).setText("Ann")
    requireViewById<VeldezoInput>(R.id.last_name).setText("Runner")
    requireViewById<VeldezoInput>(R.id.date_of_birth).editText.performClick()
    (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
        // DatePicker months count from zero: 4 is May.
        updateDate(1990, 4, 17)
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
    // Lets the chosen date reach the date-of-birth field before the form goes on.
    ShadowLooper.idleMainLooper()
    requireViewById<VeldezoInput>(R.id.email).setText(email)
    requireViewById<VeldezoInput>(R.id.password).setText("secret123")
    requireViewById<View>(R.id.terms_check).performClick()
    requireViewById<View>(R.id.age_check).performClick()
    // performClick works on a button of zero size, so this checks the button is really laid out
    // where a user could tap it.
    assertTrue(requireViewById<View>(R.id.register_button).run { width > 0 && height > 0 })
    requireViewById<View>(R.id.register_button).performClick()
}
