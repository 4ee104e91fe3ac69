/*
 * Handles a tap on a shortcut. If the shortcut has no navigation direction, nothing happens and no
 * event is logged. Otherwise it logs an event for the known types and then navigates.
 */
package explore

import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import app.flow.Flows
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.feature.explore.ExploreFragment

class ShortcutClickLambda(private val receiver: ExploreFragment) : Function1<ListShortcut, Unit>
{
	override fun invoke(shortcut: ListShortcut): Unit
	{
		// 快捷方式的点击
		shortcut.getNavDirection()?.let {
			// Any type not listed here is not logged but still navigates.
			when (shortcut.type) {
				"selfie" -> receiver.viewModel.sessionStore.analytics.logEvent(
					AnalyticsEvent("explore_click_shortcut_selfie", EventParams.IdAndNameParams())
				)

				"custom" -> shortcut.let {
					// Only custom shortcuts log their own id and title; the other types use
					// generic parameters.
					receiver.viewModel.sessionStore.analytics.logEvent(
						AnalyticsEvent("explore_click_shortcut_custom", EventParams.ShortcutParams(
								shortcut.id,
								shortcut.title
						))
					)
				}

				"program" -> receiver.viewModel.sessionStore.analytics.logEvent(
					AnalyticsEvent("explore_click_shortcut_program", EventParams.IdAndNameParams())
				)

				"contact" -> receiver.viewModel.sessionStore.analytics.logEvent(
					AnalyticsEvent("explore_click_shortcut_contact", EventParams.IdAndNameParams())
				)

			}
			// `it` is the non-null direction from getNavDirection.
			Flows.moveFocus(receiver.navController, it)
		}
	}
}
