/*
 * Action that navigates from the events overview to the country list using the fragment's nav
 * controller.
 */
package nu.veldezo.event_core.feature.events_overview

import nu.veldezo.lechampion.R

internal class OpenCountryListAction(
    private val fragment: EventsOverviewFragment
) : () -> Unit {
    override fun invoke() {
        app.navigation.navigateSafe(R.id.action_events_overview_to_countryListFragment, fragment.navController)
    }
}
