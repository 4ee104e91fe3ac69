/*
 * Handles a tap on a featured card: it logs a click event, then opens the article bottom sheet for
 * that card's id.
 */
package explore

import app.ActionGlobalArticleBottomSheetFragment
import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import app.flow.Flows
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.feature.explore.ExploreFragment

class FeaturedClickLambdaHandler(private val receiver: ExploreFragment) : Function1<ListUpdate.Featured, Unit>
{
	override fun invoke(featured: ListUpdate.Featured): Unit {
		// Featured 卡片点击事件
		receiver.viewModel.sessionStore.analytics.logEvent(
			AnalyticsEvent("explore_click_featured", EventParams.IdAndNameParams())
		)

		// Navigation comes after the event is logged.
		Flows.moveFocus(
			receiver.navController,
			ActionGlobalArticleBottomSheetFragment(featured.id)
		)
	}
}
