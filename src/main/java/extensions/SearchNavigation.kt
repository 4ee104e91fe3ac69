package extensions

import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.navigation.navigateSafe
import nu.veldezo.event_core.feature.events_search.SearchEventsActions

/** Opens [directions] from the search screen. */
fun SearchEventsActions.navigate(directions: NavDirections) =
    fragment.findNavController().navigateSafe(directions)
