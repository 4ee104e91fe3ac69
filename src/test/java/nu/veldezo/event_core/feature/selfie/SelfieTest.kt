package nu.veldezo.event_core.feature.selfie

import androidx.core.os.bundleOf
import helpers.AppStart
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Rule
import helpers.StandIns
import helpers.shown

/** The selfie: a picture from the camera under an event overlay, uploaded to the event. */
@RunWith(RobolectricTestRunner::class)
class SelfieTest {
    @get:Rule val app = StandIns(event = 101L)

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
}
