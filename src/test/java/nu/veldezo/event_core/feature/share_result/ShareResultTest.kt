package nu.veldezo.event_core.feature.share_result


import app.ActionGlobalParticipantDetailBottomSheetFragment
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment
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

/** Sharing a result: the screen builds the share image from the participant's result. */
@RunWith(RobolectricTestRunner::class)
class ShareResultTest {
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
    fun shareResultBuildsTheImage() {
        val main = AppStart.fromSplash()
        // Only followed participants are kept on the device, where these screens read them
        main.navController.navigate(ActionGlobalParticipantDetailBottomSheetFragment(9004L))
        AppStart.waitFor { main.shown<ParticipantDetailBottomSheetFragment>()?.viewModel?.participant?.value != null }
        main.shown<ParticipantDetailBottomSheetFragment>()!!.binding.follow.performClick()
        AppStart.waitFor { main.shown<ParticipantDetailBottomSheetFragment>()!!.viewModel.participant.value?.isFollowing == true }
        main.navController.navigate(R.id.shareResultFragment, bundleOf("participantId" to 9004L))
        AppStart.waitFor { main.shown<ShareResultFragment>()?.binding?.overlayImage?.drawable != null }
        val share = main.shown<ShareResultFragment>()!!
        assertTrue(share.binding.overlayImage.drawable != null)
    }

    /** The screen of type [T] the navigation host shows (a page or a sheet). */
    private inline fun <reified T : Fragment> MainActivity.shown(): T? =
        supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull()
}
