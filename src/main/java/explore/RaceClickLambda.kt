/*
 * Handles a tap on a race card: it logs the race id and name, then navigates to that race's
 * timetable.
 */
package explore

import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import app.flow.Flows
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.explore.ExploreFragment

class RaceClickLambda(private val receiver: ExploreFragment) : Function1<Race, Unit>
{
	/**
	 * The same raceId feeds both the analytics event and the navigation argument.
	 */
	override fun invoke(race: Race): Unit
	{
		// Race（比赛）卡片点击事件
		receiver.viewModel.sessionStore.analytics.logEvent(
			AnalyticsEvent(
				"explore_click_timetable",
				EventParams.RaceParams(race.raceId, race.name)
			)
		)
		// 点击事件：跳转到时间表界面
		Flows.moveFocus(receiver.navController, ActionExploreToTimetable(race.raceId))
	}

}
