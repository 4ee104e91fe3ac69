package nu.veldezo.event_core.feature.following

import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment
import app.ActionGlobalParticipantDetailBottomSheetFragment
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

/** Following participants: follow from the detail, the following list shows them. */
@RunWith(RobolectricTestRunner::class)
class FollowingTest {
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
    fun followAddsTheParticipantToTheFollowingList() {
        val main = AppStart.fromSplash()
        main.navController.navigate(ActionGlobalParticipantDetailBottomSheetFragment(9004L))
        AppStart.waitFor { main.shown<ParticipantDetailBottomSheetFragment>()?.viewModel?.participant?.value != null }
        val detail = main.shown<ParticipantDetailBottomSheetFragment>()!!
        detail.binding.follow.performClick()
        AppStart.waitFor { detail.viewModel.participant.value?.isFollowing == true }
        main.navController.navigate(R.id.favoritesFragment)
        AppStart.waitFor { main.shown<FollowingFragment>()?.viewModel?.participants?.value?.isNotEmpty() == true }
        val following = main.shown<FollowingFragment>()!!
        assertEquals(listOf(9004L), following.viewModel.participants.value!!.map { it.id })
    }

    /** The screen of type [T] the navigation host shows (a page or a sheet). */
    private inline fun <reified T : Fragment> MainActivity.shown(): T? =
        supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull()
}
