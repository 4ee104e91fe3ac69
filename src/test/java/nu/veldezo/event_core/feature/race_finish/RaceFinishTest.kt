package nu.veldezo.event_core.feature.race_finish


import app.ActionGlobalParticipantDetailBottomSheetFragment
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment
import android.animation.ValueAnimator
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

/** The race finish: the dialog shows the finish time and hands on to sharing the result. */
@RunWith(RobolectricTestRunner::class)
class RaceFinishTest {
    private lateinit var servers: StubServers

    @Before
    fun startServers() {
        servers = StubServers.start()
        AppPreferences.defaultPreferences.edit().putLong("selected_event_id", 101L).commit()
        // Animations off, as the device setting turns them off: the confetti runs until cancelled
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.java).invoke(null, 0f)
    }

    @After
    fun stopServers() {
        servers.stop()
    }

    @Test
    fun raceFinishShowsTheTimeAndOpensShareResult() {
        val main = AppStart.fromSplash()
        // Only followed participants are kept on the device, where these screens read them
        main.navController.navigate(ActionGlobalParticipantDetailBottomSheetFragment(9004L))
        AppStart.waitFor { main.shown<ParticipantDetailBottomSheetFragment>()?.viewModel?.participant?.value != null }
        main.shown<ParticipantDetailBottomSheetFragment>()!!.binding.follow.performClick()
        AppStart.waitFor { main.shown<ParticipantDetailBottomSheetFragment>()!!.viewModel.participant.value?.isFollowing == true }
        main.navController.navigate(R.id.raceFinishDialogFragment, bundleOf("participantId" to 9004L))
        AppStart.waitFor { main.shown<RaceFinishDialogFragment>()?.binding?.finishTime?.text?.isNotEmpty() == true }
        val finish = main.shown<RaceFinishDialogFragment>()!!
        assertEquals("00:00:44:30", finish.binding.finishTime.text.toString())
        finish.binding.shareButton.performClick()
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.shareResultFragment }
        assertEquals(R.id.shareResultFragment, main.navController.currentDestination?.id)
    }

    /** The screen of type [T] the navigation host shows (a page or a sheet). */
    private inline fun <reified T : Fragment> MainActivity.shown(): T? =
        supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull()
}
