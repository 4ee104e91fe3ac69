package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.flow.Flows

/** Navigates along [directions] when the current destination has that action (Flows.moveFocus). */
fun NavController.moveFocus(directions: NavDirections) = Flows.moveFocus(this, directions)
