/*
 * Handles a tap on the explore header button. It logs analytics for live tracking, then navigates
 * to the action's directions or, if there are none, opens the header's link URL in the fragment.
 */
package explore

import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import app.time2.KeyboardUtils
import app.flow.Flows
import nu.veldezo.event_core.data.model.ButtonAction
import nu.veldezo.event_core.data.model.ExploreHeaderComponent
import nu.veldezo.event_core.feature.explore.ExploreFragment

class ExploreHeaderClickLambda(private val receiver: ExploreFragment) : Function1<ExploreHeaderComponent, Unit>
{
	override fun invoke(header: ExploreHeaderComponent): Unit
	{
		// 当用户在 Explore 页面点击 HeaderComponent 的按钮时触发
		val buttonAction = header.buttonAction
		// Only LIVE_TRACKING is logged; other actions, or a null action, skip logging but still
		// navigate or open the link.
		when (buttonAction) {
			// 用户点击了“Live Tracking”按钮
			ButtonAction.LIVE_TRACKING -> receiver.viewModel.sessionStore.analytics.logEvent(
				AnalyticsEvent("explore_click_live_tracking", EventParams.IdAndNameParams())
			)

			else -> {}
		}
		// 有导航目标时跳转，否则打开链接
		if (buttonAction?.directions != null) {
			Flows.moveFocus(receiver.navController, buttonAction.directions)
		} else {
			// Reached when the action is null or has no directions.
			KeyboardUtils.openLink(receiver, header.linkUrl)
		}
	}
}
