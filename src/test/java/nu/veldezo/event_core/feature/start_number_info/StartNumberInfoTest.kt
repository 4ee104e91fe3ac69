/*
 * Signs a user in, starts from the splash screen and switches to the profile tab, where the
 * profile setup shows. Tapping its start number info control must make the info bottom sheet the
 * current destination.
 */
package nu.veldezo.event_core.feature.start_number_info

import helpers.AppStart
import helpers.StandIns
import helpers.onTop
import helpers.shown
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start number info sheet, from the event profile's setup. */
@RunWith(RobolectricTestRunner::class)
class StartNumberInfoTest {
    @get:Rule val app = StandIns(event = 101L)

    @Test
    fun setupOpensTheStartNumberInfo() {
        app.signIn()
        val main = AppStart.fromSplash()
        main.binding.bottomNav.selectedItemId = R.id.profile
        val setup = main.onTop<ProfileSetupFragment>()
        // The setup's binding is read only once its view exists.
        AppStart.waitFor { setup.view != null }
        setup.binding.startNumberInfo.performClick()
        AppStart.waitFor { main.shown<StartNumberInfoBottomSheetFragment>()?.view != null }
        assertEquals(R.id.startNumberInfoBottomSheetFragment, main.navController.currentDestination?.id)
    }
}
