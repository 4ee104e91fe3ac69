package navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.flow.Flows

/**
 * Follows [directions] only when the current destination has their action (see [Flows.moveFocus]).
 */
fun NavController.safeNavigate(directions: NavDirections) = Flows.moveFocus(this, directions)
