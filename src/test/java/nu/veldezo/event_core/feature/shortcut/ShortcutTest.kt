/*
 * Holds two tests that start from the splash screen and both pass through seeAll, which clicks the
 * button of the timeline's info header and lands on the shortcut list. The first test checks the
 * list's titles, opens the second shortcut and checks its detail texts, the link its action opens
 * and the link it shares. The second test checks that the list's back button returns to the
 * timeline and that a further back finishes the activity.
 */
package nu.veldezo.event_core.feature.shortcut

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import helpers.AppStart
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.event_core.feature.timeline.UpdateHeaderType
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import helpers.StandIns
import helpers.onTop

/** The event's shortcuts: "see all" on the timeline lists them, a shortcut opens its detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp") // room for the list below the timeline's header
class ShortcutTest {
    @get:Rule val app = StandIns(event = 101L, welcomed = true)

    /**
     * Reads a TextView's text by id from the fragment's view; the !! throws if the view has no
     * such id.
     */
    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id)!!.text.toString()

    /** "See all" of the timeline's info header. */
    private fun seeAll(main: MainActivity) {
        val timeline = main.onTop<TimelineFragment>()
        // Position 0 must hold the INFO header before its holder is used, or the click would go to
        // another item.
        AppStart.waitFor { timeline.timelineAdapter.currentList.firstOrNull() == UpdateHeaderType.INFO }
        AppStart.waitFor { timeline.binding.recycler.findViewHolderForAdapterPosition(0) != null }
        timeline.binding.recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.button)!!.performClick()
        assertEquals(R.id.shortcutListFragment, main.navController.currentDestination?.id)
    }

    @Test
    fun shortcutListOpensAShortcut() {
        val main = AppStart.fromSplash()
        seeAll(main)

        val list = main.onTop<ShortcutListFragment>()
        AppStart.waitFor { list.adapter.currentList.isNotEmpty() }
        assertEquals(listOf("Food & drinks", "Expo", "Contact"), list.adapter.currentList.map { it.title })
        val recycler = list.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler)!!
        AppStart.waitFor { recycler.findViewHolderForAdapterPosition(1) != null }
        // Position 1 is "Expo" by the titles asserted above, which the title check on the detail
        // relies on.
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(R.id.shortcutDetailBottomSheetFragment, main.navController.currentDestination?.id)

        val detail = main.onTop<ShortcutDetailBottomSheetFragment>()
        AppStart.waitFor { detail.view?.findViewById<TextView>(R.id.text)?.text?.isNotEmpty() == true }
        assertEquals("Expo", detail.binding.title.text.toString())
        assertEquals("Open from 06:00 at the cruise terminal.", detail.text(R.id.text))
        assertEquals("Directions", detail.binding.actionButton.text.toString())
        // The action button opens the shortcut's link
        detail.binding.actionButton.performClick()
        // nextStartedActivity takes the intent off the shadow's queue, so the next read returns
        // the share chooser started below.
        assertEquals("https://harbour-marathon.example/expo", shadowOf(main).nextStartedActivity.dataString)
        // Sharing gives a link to the shortcut
        assertTrue(detail.binding.shareButton.text?.isNotBlank() == true)
        detail.binding.shareButton.performClick()
        val chooser = shadowOf(main).nextStartedActivity
        // The shared link carries event 101 and the id of the opened shortcut.
        assertEquals("https://lechampion.example/tracx/shortcut?event_id=101&shortcut_id=602",
            (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) as Intent).getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun backFromTheShortcutListReturnsToTheTimeline() {
        val main = AppStart.fromSplash()
        seeAll(main)
        val back = main.onTop<ShortcutListFragment>().requireView().findViewById<android.widget.ImageButton>(R.id.back)!!
        // The back button shows its arrow
        assertTrue(back.drawable != null)
        back.performClick()
        // Not finishing shows that back popped to the timeline instead of closing the activity.
        assertFalse(main.isFinishing)
        assertEquals(R.id.timeline, main.navController.currentDestination?.id)
        // From the start screen, back leaves the app
        main.onBackPressedDispatcher.onBackPressed()
        // The timeline is the start destination here, so this back finishes the activity.
        assertTrue(main.isFinishing)
    }
}
