package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.flow.Flows

/**
 * Extension form of the safe navigation: follows [directions] only when the current destination
 * has their action (see [Flows.moveFocus]).
 */
fun NavController.navigateSafe(directions: NavDirections) = Flows.moveFocus(this, directions)
