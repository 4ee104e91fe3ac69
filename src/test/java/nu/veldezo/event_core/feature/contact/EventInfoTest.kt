/*
 * Exercises four screens of an event that is already chosen: the contact sheet from the explore
 * tab's shortcuts, the newsletter prompt from the profile tab, the sponsor sheet from the
 * timeline's partners header, and the list of all events. Each test starts the app from its splash
 * screen and waits with AppStart.waitFor until asynchronous loads have drawn the expected rows. It
 * then clicks and reads views directly. The private texts helper flattens a view tree into its
 * visible strings, so the assertions compare plain text instead of view positions.
 */
package nu.veldezo.event_core.feature.contact

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import helpers.AppStart
import helpers.StandIns
import helpers.onTop
import helpers.shown
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.feature.events_list.EventsListFragment
import nu.veldezo.event_core.feature.explore.ExploreFragment
import nu.veldezo.event_core.feature.newsletter.NewsletterBottomSheetFragment
import nu.veldezo.event_core.feature.sponsor.SponsorListBottomSheetFragment
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.event_core.feature.timeline.UpdateHeaderType
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import helpers.click

/** The event's contact, newsletter and sponsor sheets and the list of all events. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp") // room for the timeline's list below its header
class EventInfoTest {
    /**
     * Event 101 is selected with welcomed set, so these tests expect the tabs rather than the
     * event's welcome overlay.
     */
    @get:Rule val app = StandIns(event = 101L, welcomed = true)

    /**
     * Walks the tree depth first and keeps text only from TextViews whose isShown is true, so a
     * view that is hidden itself or under a hidden parent adds nothing. Views that are neither
     * TextView nor ViewGroup are skipped. Example: a row with a visible title and a gone subtitle
     * yields only the title.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theContactShortcutShowsTheContactAndOpensTheWebsite() {
        val main = AppStart.fromSplash()
        main.binding.bottomNav.selectedItemId = R.id.explore
        val explore = main.onTop<ExploreFragment>()
        // The shortcuts load asynchronously; clicking before "Contact" is drawn would find no row
        // to click.
        AppStart.waitFor { "Contact" in texts(explore.binding.widgetRecycler) }
        click(explore.binding.widgetRecycler, "Contact")
        val sheet = main.onTop<ContactBottomSheetFragment>()
        AppStart.waitFor { sheet.view != null && sheet.binding.content.isShown }
        assertTrue(texts(sheet.binding.content).containsAll(listOf("Race office", "Harbour Runs", "Coolsingel 1", "3011 AD NL",
            "+31 10 000 0000", "info@harbour-marathon.example", "Instagram")))
        // The social link's row shows its icon beside its name
        assertTrue(sheet.binding.content.requireViewById<View>(R.id.content_layout).requireViewById<android.widget.ImageView>(R.id.icon).drawable != null)
        // Robolectric records the started ACTION_VIEW intent instead of launching it, so
        // nextStartedActivity can be read back.
        sheet.binding.actionButton.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://harbour-marathon.example", intent.dataString)
    }

    @Test
    fun signingUpForTheNewsletterSavesTheChoice() {
        // A signed-in profile for event 101 is created through the server's API before the app
        // starts, so the profile tab has one to show.
        val token = app.signIn()
        app.call("POST", "/v1/events/101/profile", token, """{"role":"participant"}""")
        val main = AppStart.fromSplash()
        // The event's profile asks once whether to sign up for the newsletter
        main.binding.bottomNav.selectedItemId = R.id.profile
        AppStart.waitFor { main.shown<NewsletterBottomSheetFragment>()?.view != null }
        val sheet = main.shown<NewsletterBottomSheetFragment>()!!
        sheet.requireView().findViewById<View>(R.id.sign_up_button)!!.performClick()
        AppStart.waitFor { main.shown<NewsletterBottomSheetFragment>() == null }
        // The choice is checked on the server's copy of the profile, read with the same token, not
        // in the app's own state.
        val settings = app.call("GET", "/v1/events/101/profile", token).getJSONObject("event_settings")
        assertTrue(settings.getBoolean("newsletter"))
    }

    @Test
    fun thePartnersHeaderListsTheSponsors() {
        val main = AppStart.fromSplash()
        val timeline = main.onTop<TimelineFragment>()
        AppStart.waitFor { timeline.timelineAdapter.currentList.any { it is ListUpdate } }
        // The adapter's list mixes updates with header markers, so the partners header is found by
        // its enum value; the same position is used for scrolling and for the holder lookup.
        val header = timeline.timelineAdapter.currentList.indexOf(UpdateHeaderType.PARTNERS)
        timeline.binding.recycler.scrollToPosition(header)
        // scrollToPosition only requests the scroll; the holder exists after the next layout pass,
        // which the wait allows for.
        AppStart.waitFor { timeline.binding.recycler.findViewHolderForAdapterPosition(header) != null }
        // "See all" of the partners header
        timeline.binding.recycler.findViewHolderForAdapterPosition(header)!!.itemView.findViewById<View>(R.id.button)!!.performClick()
        val sheet = main.onTop<SponsorListBottomSheetFragment>()
        AppStart.waitFor { sheet.view != null && "Partners" in texts(sheet.binding.sponsorRecycler) }
        assertTrue(texts(sheet.binding.sponsorRecycler).containsAll(listOf("Main partners", "Partners")))
        assertFalse(sheet.binding.loader.isShown) // the loader gives way to the list
        // A sponsor's logo opens its website
        val partners = sheet.binding.sponsorRecycler.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RecyclerView>(R.id.recycler)!!
        AppStart.waitFor { partners.findViewHolderForAdapterPosition(0) != null }
        partners.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("https://water.example", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun theEventsListListsTheEvents() {
        val main = AppStart.fromSplash()
        main.onTop<TimelineFragment>()
        // Only an app without the events overview opens it (its start for EventAppState.Loading); this one has the overview
        main.navController.navigate(R.id.eventsListFragment)
        val list = main.onTop<EventsListFragment>()
        AppStart.waitFor { "Autumn Classic Ride" in texts(list.binding.recycler) }
        assertTrue(texts(list.binding.recycler).containsAll(listOf("Harbour City Marathon", "Lakeside Triathlon", "Autumn Classic Ride")))
    }
}
