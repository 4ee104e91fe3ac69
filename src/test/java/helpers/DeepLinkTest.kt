package helpers

import android.content.Intent
import android.net.Uri
import android.view.View
import app.ActionGlobalEventDetailBottomSheetFragment
import app.event2.ThemeColors
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.junit.Rule

/** Sharing an event gives a link that opens the app on that event. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @get:Rule val app = StandIns()

    @Test
    fun sharedEventLinkOpensTheEvent() {
        val main = AppStart.fromSplash()
        main.navController.navigate(ActionGlobalEventDetailBottomSheetFragment(101L))
        val detail = { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<EventDetailBottomSheetFragment>().firstOrNull() }
        AppStart.waitFor { detail()?.viewModel?.event?.value != null }
        detail()!!.requireView().findViewById<View>(R.id.share_button)!!.performClick()
        val chooser = shadowOf(main).nextStartedActivity
        val link = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) as Intent).getStringExtra(Intent.EXTRA_TEXT)
        assertEquals("https://lechampion.example/tracx/event?event_id=101", link)

        // The link opens the app on the event's timeline (under its welcome overlay the first time)
        val opened = AppStart.fromSplash(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        val onTimeline = { runCatching { opened.navController.getBackStackEntry(R.id.timeline) }.isSuccess }
        AppStart.waitFor(onTimeline)
        assertEquals(true, onTimeline())
        assertEquals(101L, ThemeColors.currentEventId())
    }
}
