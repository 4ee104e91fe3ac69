package app.nav

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.flow.Flows

/**
 * Follows [directions] only when the current destination has their action (see [Flows.moveFocus]),
 * so a double tap does not navigate twice.
 */
fun NavController.navigateTo(directions: NavDirections) = Flows.moveFocus(this, directions)
