/*
 * Checks event sharing end to end from the splash screen. The test opens an event's detail sheet,
 * presses share and reads the link from the chooser. It then starts the app from that link and
 * expects the event's timeline with that event selected. Finally, each kind of shared link must
 * show its own screen with an expected text.
 */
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

/** Sharing an event gives a link that opens the app on that event; each kind of shared link opens its screen. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @get:Rule val app = StandIns()

    @Test
    fun sharedEventLinkOpensTheEvent() {
        val main = AppStart.fromSplash()
        main.navController.navigate(ActionGlobalEventDetailBottomSheetFragment(101L))
        val detail = { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<EventDetailBottomSheetFragment>().firstOrNull() }
        // Loading runs off the main thread, so the test polls through waitFor, which runs the main
        // looper for up to ten seconds.
        AppStart.waitFor { detail()?.viewModel?.event?.value != null }
        detail()!!.requireView().findViewById<View>(R.id.share_button)!!.performClick()
        val chooser = shadowOf(main).nextStartedActivity
        // The share intent is wrapped in the chooser's EXTRA_INTENT, and the link is the inner
        // intent's EXTRA_TEXT.
        val link = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) as Intent).getStringExtra(Intent.EXTRA_TEXT)
        assertEquals("https://lechampion.example/tracx/event?event_id=101", link)

        // The link opens the app on the event's timeline (under its welcome overlay the first time)
        val opened = AppStart.fromSplash(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        // getBackStackEntry throws when the destination is not on the back stack, so runCatching
        // turns that into a yes or no.
        val onTimeline = { runCatching { opened.navController.getBackStackEntry(R.id.timeline) }.isSuccess }
        AppStart.waitFor(onTimeline)
        assertEquals(true, onTimeline())
        assertEquals(101L, ThemeColors.currentEventId())

        // Each kind of shared link shows its screen (the event's detail for the event link) over the timeline
        val base = "https://lechampion.example/tracx"
        listOf(
            Triple(link, R.id.eventDetailBottomSheetFragment, "Harbour City Marathon"),
            Triple("$base/participant?event_id=101&participant_id=9001", R.id.participantDetailBottomSheetFragment, "Anna de Vries"),
            Triple("$base/article?event_id=101&article_id=301", R.id.articleBottomSheetFragment, "Race day is here"),
            Triple("$base/shortcut?event_id=101&shortcut_id=601", R.id.shortcutDetailBottomSheetFragment, "Food & drinks"),
            Triple("$base/timetable?event_id=101&race_id=1011", R.id.timetableFragment, "Marathon"),
        ).forEach { (shared, screen, text) ->
            val main = AppStart.fromSplash(Intent(Intent.ACTION_VIEW, Uri.parse(shared)))
            // Both the destination id and a text under the host's top fragment must match, so a
            // screen with the right id but not yet filled does not pass.
            val shown = { main.navController.currentDestination?.id == screen &&
                texts(main.supportFragmentManager.findFragmentById(R.id.event_nav_host)!!.childFragmentManager.fragments.last().requireView()).contains(text) }
            AppStart.waitFor(shown)
            // The shared link is the assertion message, so a failure names the link that did not
            // open its screen.
            assertEquals(shared, true, shown())
        }
    }
}
