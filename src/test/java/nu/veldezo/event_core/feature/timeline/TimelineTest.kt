package nu.veldezo.event_core.feature.timeline

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import android.view.View
import org.robolectric.Shadows.shadowOf
import helpers.AppStart
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.feature.article.ArticleBottomSheetFragment
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.junit.Rule
import helpers.StandIns
import helpers.onTop

/** The selected event's timeline: its updates from the server, and the article an update opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp") // room for the list below the timeline's header
class TimelineTest {
    @get:Rule val app = StandIns(event = 101L, welcomed = true)

        /**
         * Throws if the view has no TextView with this id.
         */
        private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun timelineShowsTheUpdatesAndOpensAnArticle() {
        val main = AppStart.fromSplash()
        assertEquals(R.id.timeline, main.navController.currentDestination?.id)
        val timeline = main.onTop<TimelineFragment>()
        // Headers come first, so this waits for a real update.
        AppStart.waitFor { timeline.timelineAdapter.currentList.any { it is ListUpdate } }
        val items = timeline.timelineAdapter.currentList
        // Newest first: the finishes of the 10 km, the sponsors, the marathon's starts, then the articles
        assertEquals(listOf("Fleur Mulder finished", "Dewi Visser finished"),
            items.filterIsInstance<ListUpdate.ParticipantFinished>().take(2).map { it.title })
        val featured = items.indexOfFirst { it is ListUpdate.Featured }
        // The featured update is always the last item.
        assertEquals(items.lastIndex, featured)

        // A click on the featured update opens its article
        timeline.binding.recycler.scrollToPosition(featured)
        AppStart.waitFor { timeline.binding.recycler.findViewHolderForAdapterPosition(featured) != null }
        timeline.binding.recycler.findViewHolderForAdapterPosition(featured)!!.itemView.performClick()
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.articleBottomSheetFragment }
        val sheet = main.onTop<ArticleBottomSheetFragment>()
        // The article's text is filled in after the sheet opens.
        AppStart.waitFor { sheet.view?.findViewById<TextView>(R.id.article_text)?.text?.isNotEmpty() == true }
        assertEquals("Race day is here", sheet.text(R.id.title))
        assertEquals("Start at 07:00 at the Erasmus bridge. Bags can be dropped until 06:45.", sheet.text(R.id.article_text))
        // The article's button opens its link; sharing gives a link to the article
        sheet.requireView().findViewById<View>(R.id.button)!!.performClick()
        assertEquals("https://harbour-marathon.example/route", shadowOf(main).nextStartedActivity.dataString)
        sheet.requireView().findViewById<View>(R.id.shareButton)!!.performClick()
        val chooser = shadowOf(main).nextStartedActivity
        // The link names the event (101) and the article (301).
        assertEquals("https://lechampion.example/tracx/article?event_id=101&article_id=301",
            (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) as Intent).getStringExtra(Intent.EXTRA_TEXT))
    }
}
