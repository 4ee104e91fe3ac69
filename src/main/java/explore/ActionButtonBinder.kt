/*
 * Styles an explore action button with the theme's image tint list and attaches a click handler
 * built from the explore fragment.
 */
package explore

import app.clicks.ClickHandler
import nu.veldezo.event_core.components.EventActionButton
import nu.veldezo.event_core.feature.explore.ExploreFragment
import app.event2.ThemeColors

class ActionButtonBinder(private val receiver: ExploreFragment) : Function1<EventActionButton, Unit>
{
	override fun invoke(button: EventActionButton): Unit
	{
		button.imageTintList = ThemeColors.imageTintList()
		button.setOnClickListener(ClickHandler(receiver, 8))
	}
}
