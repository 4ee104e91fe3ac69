package nu.veldezo.event_core.feature.selfie


import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.prefs.AppPreferences
import helpers.AppStart
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.lechampion.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServers

/** The selfie: a picture from the camera under an event overlay, uploaded to the event. */
@RunWith(RobolectricTestRunner::class)
class SelfieTest {
    private lateinit var servers: StubServers

    @Before
    fun startServers() {
        servers = StubServers.start()
        AppPreferences.defaultPreferences.edit().putLong("selected_event_id", 101L).commit()
    }

    @After
    fun stopServers() {
        servers.stop()
    }

    @Test
    fun selfieShowsTheEventOverlays() {
        val main = AppStart.fromSplash()
        main.navController.navigate(R.id.selfie)
        AppStart.waitFor { main.shown<SelfieFragment>()?.viewModel?.overlaysSource?.value?.isNotEmpty() == true }
        val selfie = main.shown<SelfieFragment>()!!
        assertEquals(listOf("Finisher"), selfie.viewModel.overlaysSource.value!!.map { it.name })
        selfie.binding.buttonShutter.performClick()
        AppStart.waitFor { selfie.viewModel.imageBitmap.value != null }
        assertTrue(selfie.binding.confirmationContainer.root.isShown)
    }

    /** The screen of type [T] the navigation host shows (a page or a sheet). */
    private inline fun <reified T : Fragment> MainActivity.shown(): T? =
        supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull()
}
